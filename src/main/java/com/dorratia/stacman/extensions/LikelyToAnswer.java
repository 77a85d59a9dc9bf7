/*
 * Marks feed questions the user is likely to answer; it adds nothing to FeedQuestion.
 */
package com.dorratia.stacman.extensions;

public class LikelyToAnswer extends  FeedQuestion {

}
