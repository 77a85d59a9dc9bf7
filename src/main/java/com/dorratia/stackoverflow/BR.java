/*
 * Integer ids for data binding variables and bindable properties, referred to by number in binding
 * calls. Apart from _all, the names run alphabetically with consecutive values, and _all, 0,
 * stands for every property at once.
 */
package com.dorratia.stackoverflow;

public class BR {
  public static final int _all = 0;

  public static final int body = 1;

  public static final int comment = 2;

  public static final int downvoted = 3;

  public static final int favorited = 4;

  public static final int isForEdit = 5;

  public static final int item = 6;

  public static final int job = 7;

  public static final int model = 8;

  public static final int post = 9;

  public static final int postedTimeRelative = 10;

  public static final int presenter = 11;

  public static final int score = 12;

  public static final int tags = 13;

  public static final int title = 14;

  public static final int upvoted = 15;

  public static final int user = 16;
}
