/*
 * Empty marker event type whose class alone identifies the event; it carries no data.
 */
package com.solrodor.news.ui.event;

public class OnBoardingNextClickedEvent {}
