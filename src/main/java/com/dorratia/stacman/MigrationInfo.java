/*
 * Records a question's migration: its id, the other site, and when it happened, with on_date in
 * epoch seconds multiplied by 1000 for Date.
 */
package com.dorratia.stacman;

import java.io.Serializable;
import java.util.Date;

public class MigrationInfo implements Serializable {
    private int question_id;
    private Site other_site;
    private long on_date;

    public int getQuestionId() {
        return question_id;
    }

    public Site getOtherSite() {
        return other_site;
    }

    public Date getOnDate() {
        return new Date(on_date * 1000L);
    }
}
