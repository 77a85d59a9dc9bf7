/*
 * Central table of Bundle and Intent extra keys, each built from the shared PREFIX plus a distinct
 * lowercase suffix. Senders and receivers must use the same constant, because a lookup matches
 * only the exact string and a missing key yields the getter's default. AnswerDialog, for example,
 * reads three of these keys.
 */
package com.dorratia.shared.utils;

/**
 * Set of Strings that should be used as intent extras keys, instead of hard-coded literals.
 */
public class BundleKeys {

    /**
     * PREFIX namespaces every key; for example, USER_ID becomes "com.dorratia.marvin:user_id".
     * Changing it renames all keys at once, so values written under the old strings, such as
     * restored saved state, would no longer be found.
     */
    private static final String PREFIX = "com.dorratia.marvin:";

    /**
     * Values must stay unique, because two constants with the same suffix would overwrite each
     * other's entry when put into one Bundle.
     */
    public static final String COMMENTING_ON_POST_ID = PREFIX + "commenting_on_post_id";
    public static final String FROM_LINK_DISPATCH = PREFIX + "from_link_dispatch";
    public static final String SERIALIZED_QUESTION_LIST_ITEM = PREFIX + "serialized_question_list_item";
    public static final String FROM_SIDE_NAV = PREFIX + "from_side_nav";
    public static final String SITE_PROFILE_DATA = PREFIX + "site_profile_data";

    public static final String FROM_TAB = PREFIX + "from_tab";

    public static final String CODE_BLOCK = PREFIX + "code_block";
    public static final String IS_FOR_EDIT = PREFIX + "is_for_edit";
    public static final String PENDING_MESSAGE = PREFIX + "pending_message";

    public static final String IS_SUGGESTING_EDIT = PREFIX + "is_suggesting_edit";
    public static final String IS_RESUMING_ANSWER = PREFIX + "is_resuming_answer";
    public static final String CODE_BLOCK_TAGS = PREFIX + "code_block_tags";
    public static final String GENERIC_HTML = PREFIX + "generic_html";

    public static final String POST_BODY = PREFIX + "post_body";

    /**
     * A Bundle lookup checks only the key, and the value's type is whatever the sender stored, so
     * the put and get calls for each key must agree on type.
     */
    public static final String SELECTED_SPINNER_INDEX = PREFIX + "selected_spinner_index";
    public static final String FORCE_INBOX_REFRESH = PREFIX + "force_inbox_refresh";
    public static final String FOR_CLOSE = PREFIX + "for_close";
    public static final String FORCE_SHOW_INBOX = PREFIX + "force_show_inbox";
    public static final String RETAINED_INBOX_ITEMS = PREFIX + "retained_inbox_items";
    public static final String AUX_LIST_ITEMS = PREFIX + "aux_list_items";
    public static final String AUX_LIST_STATE = PREFIX + "aux_list_state";
    public static final String USER_ID = PREFIX + "user_id";
    public static final String THINGS = PREFIX + "things";
    public static final String USE_META = PREFIX + "use_meta";
    /**
     * These keys and the AUX_LIST pair are distinct strings, so values under both pairs can
     * coexist in one Bundle.
     */
    public static final String LIST_ITEMS = PREFIX + "list_items";
    public static final String LIST_STATE = PREFIX + "list_state";
    public static final String NETWORK_PROFILE_DATA = PREFIX + "network_profile_data";

    public static final String FEED_ITEMS = PREFIX + "feed_items";
    public static final String FEED_HOT_QUESTIONS = PREFIX + "feed_hot_questions";

    public static final String OLDEST_DATE = PREFIX + "oldest_date";
    public static final String NEWEST_DATE = PREFIX + "newest_date";
    public static final String SITE_SEARCH = PREFIX + "site_search";
    public static final String REFERRER = PREFIX + "referrer";
    public static final String PAGE_NUMBER = PREFIX + "page_number";
    public static final String SITE_NAME = PREFIX + "site_name";
    public static final String SITE_URL = PREFIX + "site_url";

    public static final String QUESTION_TITLE = PREFIX + "question_title";
    public static final String QUESTION_URL = PREFIX + "question_url";
    public static final String POST_TAGS = PREFIX + "post_tags";
    /**
     * AnswerDialog reads this key with getString and puts the value into the share text; if the
     * key is absent, the value is null.
     */
    public static final String ANSWER_URL = PREFIX + "answer_url";

    public static final String NETWORK_USERS = PREFIX + "network_users";

    public static final String AVAILABLE_QUESTION_ACTIONS = PREFIX + "available_question_actions";
    public static final String QUESTION_ID = PREFIX + "question_id";

    //AnswerDialog
    public static final String AVAILABLE_ANSWER_ACTIONS = PREFIX + "available_answer_actions";
    /**
     * AnswerDialog reads this key with getInt, so it must be stored with putInt; a missing entry
     * reads as 0.
     */
    public static final String ANSWER_ID = PREFIX + "answer_id";

    public static final String AVAILABLE_COMMENT_ACTIONS = PREFIX + "available_comment_actions";
    public static final String COMMENT_USER_ID = PREFIX + "comment_user_id";
    public static final String COMMENT_USER_NAME = PREFIX + "comment_user_name";
    public static final String COMMENT_ID = PREFIX + "comment_id";
    public static final String COMMENT_BODY = PREFIX + "comment_body";

    public static final String POST_DRAFT = PREFIX + "post_prefix";

    public static final String SERIALIZED_QUESTION_DETAIL_ITEM = PREFIX + "serialized_question_detail_item";
    public static final String SERIALIZED_QUESTION_OR_ANSWER = PREFIX + "serialized_question_or_answer";
    public static final String SERIALIZED_ANSWER = PREFIX + "serialized_answer";

    public static final String WEB_URL = PREFIX + "web_url";
    public static final String SERIALIZED_QUESTION = PREFIX + "serialized_question";
    public static final String NETWORK_ACTIVITY = PREFIX + "network_activity";
    public static final String NETWORK_USER = PREFIX + "network_user";
    public static final String ACCOUNT_ID = PREFIX + "account_id";

    /**
     * As with every key here, only the string value matters, so renaming the Java field does not
     * affect stored data.
     */
    public static final String FRAGMENT_TO_SHOW = PREFIX + "fragment_to_show";

}
