/*
 * Marks feed questions from the cross-site interesting list; it adds nothing to FeedQuestion.
 */
package com.dorratia.stacman.extensions;

public class CrossSiteInteresting extends FeedQuestion {
}
