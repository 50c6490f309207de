// Stands for the UpdateAppUtils library's UpdateConfig (package model): the options the caller sets.
// force hides the dialog's cancel button; checkWifi is kept, since downloading is left to the device.
package model

/**
 * Only these two options exist here, whereas the library's UpdateConfig has many more.
 */
class UpdateConfig(var force: Boolean = false, var checkWifi: Boolean = false)
