package com.dorratia.stacman;

/**
 * The kinds of inbox item; parseEnum gives null for any other item_type text.
 */
public enum ItemType {
    Comment,
    NewAnswer,
    ChatMessage,
    MetaQuestion,
    ModeratorMessage,
    PostNotice
}
