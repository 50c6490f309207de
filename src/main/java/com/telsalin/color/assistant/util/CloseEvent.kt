package com.telsalin.color.assistant.util

/**
 * EventBus marker: the VIP centre closes when it arrives.
 */
class CloseEvent
