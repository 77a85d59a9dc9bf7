/*
 * Connects layout resource IDs with the binding classes for those layouts, and turns view tags and
 * numeric binding-property IDs back into layout IDs and property names. getLayoutId maps a root
 * tag of the form "layout/<layout name>_0" to the same layout IDs that getDataBinder switches on.
 * getDataBinder then passes the view and the DataBindingComponent to the static bind method of the
 * matching binding class. None of the methods keeps state, and each answers an unknown input with
 * a sentinel: null from getDataBinder, 0 from getLayoutId. convertBrIdToString reads property
 * names from a fixed table whose index is the property ID.
 */
package android.databinding;

import android.view.View;

import com.dorratia.stackoverflow.databinding.AchievementListItemBinding;
import com.dorratia.stackoverflow.databinding.AnswerViewItemBinding;
import com.dorratia.stackoverflow.databinding.AnswerViewItemHeaderBinding;
import com.dorratia.stackoverflow.databinding.AnswerViewItemInteractionBarBinding;
import com.dorratia.stackoverflow.databinding.DraftListItemBinding;
import com.dorratia.stackoverflow.databinding.FragmentMoreBinding;
import com.dorratia.stackoverflow.databinding.InboxListItemBinding;
import com.dorratia.stackoverflow.databinding.PostViewItemCommentBinding;
import com.dorratia.stackoverflow.databinding.PostViewItemFooterUserTileBinding;
import com.dorratia.stackoverflow.databinding.PostViewItemUserFooterBinding;
import com.dorratia.stackoverflow.databinding.QuestionListItemJobItemBinding;
import com.dorratia.stackoverflow.databinding.QuestionViewDuplicatesBinding;
import com.dorratia.stackoverflow.databinding.QuestionViewItemBinding;
import com.dorratia.stackoverflow.databinding.QuestionViewItemHeaderBinding;
import com.dorratia.stackoverflow.databinding.QuestionViewItemInteractionBarBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Chooses the binding class from the layout ID alone and never inspects the view, so a caller
   * must pass the layout the view was really inflated from. Each of the fifteen cases returns
   * whatever that class's bind(view, component) returns, typed as the base ViewDataBinding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
      case com.dorratia.stackoverflow.R.layout.inbox_list_item: {
        return InboxListItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.achievement_list_item: {
        return AchievementListItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.post_view_item_footer_user_tile: {
        return PostViewItemFooterUserTileBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.question_view_item_header: {
        return QuestionViewItemHeaderBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.answer_view_item_header: {
        return AnswerViewItemHeaderBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.question_view_duplicates: {
        return QuestionViewDuplicatesBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.draft_list_item: {
        return DraftListItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.post_view_item_comment: {
        return PostViewItemCommentBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.question_view_item: {
        return QuestionViewItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.question_view_item_interaction_bar: {
        return QuestionViewItemInteractionBarBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.question_list_item_job_item: {
        return QuestionListItemJobItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.answer_view_item: {
        return AnswerViewItemBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.answer_view_item_interaction_bar: {
        return AnswerViewItemInteractionBarBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.post_view_item_user_footer: {
        return PostViewItemUserFooterBinding.bind(view, component);
      }
      case com.dorratia.stackoverflow.R.layout.fragment_more: {
        return FragmentMoreBinding.bind(view, component);
      }
    }
    // Reached for any layout ID not listed above, including the 0 that getLayoutId gives for an
    // unknown tag, so callers must handle a null binding.
    return null;
  }
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag by switching on its String.hashCode and only then comparing with equals, so the
   * tag is fully compared against at most one known string. Every known tag ends in "_0":
   * "layout/draft_list_item_0" yields R.layout.draft_list_item, while "layout/draft_list_item_1"
   * or "draft_list_item_0" yield 0.
   */
  int getLayoutId(String tag) {
    // A null tag gets the same 0 as an unrecognised one, so callers need only one check.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -2121156791: {
        // The equals check is needed because different strings can share a hash code; on a
        // mismatch the break leads to the final return 0.
        if(tag.equals("layout/answer_view_item_interaction_bar_0")) {
          return com.dorratia.stackoverflow.R.layout.answer_view_item_interaction_bar;
        }
        break;
      }
      case -1470579481: {
        if(tag.equals("layout/inbox_list_item_0")) {
          return com.dorratia.stackoverflow.R.layout.inbox_list_item;
        }
        break;
      }
      case -119110704: {
        if(tag.equals("layout/achievement_list_item_0")) {
          return com.dorratia.stackoverflow.R.layout.achievement_list_item;
        }
        break;
      }
      case -5434405: {
        if(tag.equals("layout/post_view_item_footer_user_tile_0")) {
          return com.dorratia.stackoverflow.R.layout.post_view_item_footer_user_tile;
        }
        break;
      }
      case -602793436: {
        if(tag.equals("layout/question_view_item_header_0")) {
          return com.dorratia.stackoverflow.R.layout.question_view_item_header;
        }
        break;
      }
      case -1049361908: {
        if(tag.equals("layout/answer_view_item_header_0")) {
          return com.dorratia.stackoverflow.R.layout.answer_view_item_header;
        }
        break;
      }
      case 517887935: {
        if(tag.equals("layout/question_view_duplicates_0")) {
          return com.dorratia.stackoverflow.R.layout.question_view_duplicates;
        }
        break;
      }
      case -1768209534: {
        if(tag.equals("layout/draft_list_item_0")) {
          return com.dorratia.stackoverflow.R.layout.draft_list_item;
        }
        break;
      }
      case -1113879004: {
        if(tag.equals("layout/post_view_item_comment_0")) {
          return com.dorratia.stackoverflow.R.layout.post_view_item_comment;
        }
        break;
      }
      case 611320778: {
        if(tag.equals("layout/question_view_item_0")) {
          return com.dorratia.stackoverflow.R.layout.question_view_item;
        }
        break;
      }
      case 1110522417: {
        if(tag.equals("layout/question_view_item_interaction_bar_0")) {
          return com.dorratia.stackoverflow.R.layout.question_view_item_interaction_bar;
        }
        break;
      }
      case -80544155: {
        if(tag.equals("layout/question_list_item_job_item_0")) {
          return com.dorratia.stackoverflow.R.layout.question_list_item_job_item;
        }
        break;
      }
      case -2099400478: {
        if(tag.equals("layout/answer_view_item_0")) {
          return com.dorratia.stackoverflow.R.layout.answer_view_item;
        }
        break;
      }
      case -1417755052: {
        if(tag.equals("layout/post_view_item_user_footer_0")) {
          return com.dorratia.stackoverflow.R.layout.post_view_item_user_footer;
        }
        break;
      }
      case -972699216: {
        if(tag.equals("layout/fragment_more_0")) {
          return com.dorratia.stackoverflow.R.layout.fragment_more;
        }
        break;
      }
    }
    // Any tag whose hash or text matched no case ends here.
    return 0;
  }
  /**
   * Maps a binding-property ID to its name by direct array index, so valid IDs run from 0 to
   * sKeys.length - 1. For example, 1 gives "body" and 16 gives "user", while 17 or -1 give null
   * instead of throwing.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    /**
     * Property names in ID order, so an entry's position is its ID, and inserting or reordering
     * names would change the name every later ID returns. Index 0 holds "_all" and the other
     * sixteen follow alphabetically.
     */
    static String[] sKeys = new String[]{
      "_all",
      "body",
      "comment",
      "downvoted",
      "favorited",
      "isForEdit",
      "item",
      "job",
      "model",
      "post",
      "postedTimeRelative",
      "presenter",
      "score",
      "tags",
      "title",
      "upvoted",
      "user"};
  }
}
