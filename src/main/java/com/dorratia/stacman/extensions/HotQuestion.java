/*
 * Marks feed questions from the hot list; it adds nothing to FeedQuestion.
 */
package com.dorratia.stacman.extensions;

public class HotQuestion extends FeedQuestion {

}
