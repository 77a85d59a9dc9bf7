/*
 * The two post kinds; parseEnum maps "question" and "answer" text onto them.
 */
package com.dorratia.stacman;

public enum PostType {
    Question,
    Answer
}
