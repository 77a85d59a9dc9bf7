/*
 * Lists the bulletin kinds that FeedCommunityBulletin parses its bulletin_type string into.
 */
package com.dorratia.stacman.extensions;

import java.io.Serializable;

public enum CommunityBulletinType implements Serializable {
    BlogPost,
    FeaturedMetaQuestion,
    UpcomingEvent
}
