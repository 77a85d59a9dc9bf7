/*
 * Holds a registration challenge: the captcha HTML, the frame size to show it in, form and
 * challenge ids, and a creation time in epoch seconds.
 */
package com.dorratia.stacman.extensions;

import java.util.Date;

public class RegistrationChallenge {

    private String captcha_html;
    /**
     * The frame dimensions are boxed, so either one can be null when the response leaves it out.
     */
    private Integer frame_height;
    private Integer frame_width;
    private String form_id;
    private String challenge_id;
    private long creation_date;

    public String getCaptchaHtml()
    {
        return captcha_html;
    }

    public Integer getFrameHeight()
    {
        return frame_height;
    }

    public Integer getFrameWidth()
    {
        return frame_width;
    }

    public String getFormId()
    {
        return form_id;
    }

    public String getChallengeId()
    {
        return challenge_id;
    }

    public Date getCreationDate()
    {
        // creation_date is in epoch seconds; multiplying by 1000L turns 7 into 7000 ms for Date.
        return new Date(creation_date * 1000L);
    }

}
