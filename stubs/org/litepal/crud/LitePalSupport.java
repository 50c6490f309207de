// Stands for LitePal's LitePalSupport, the base of its table models. The code calls none of its members.
package org.litepal.crud;

public class LitePalSupport {
}
