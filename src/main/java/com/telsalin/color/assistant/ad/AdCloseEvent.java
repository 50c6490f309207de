/*
 * Empty marker posted on the event bus when an ad flow ends.
 */
package com.telsalin.color.assistant.ad;

public class AdCloseEvent {
}
