/*
 * An empty event type; its only meaning is the type itself, which marks that setup and init have
 * finished.
 */
package com.solrodor.library.event;

public class SetupAndInitFinishedEvent {

}
