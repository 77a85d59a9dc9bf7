package com.dorratia.stackoverflow.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.dorratia.shared.utils.SharedHelpers;
import com.dorratia.stackoverflow.R;
import com.dorratia.stackoverflow.utils.QuestionHelpers;
import com.dorratia.stackoverflow.utils.Sites;
import com.dorratia.stackoverflow.viewmodels.UserProfileInfo;
import com.dorratia.stacman.Post;
import com.dorratia.stacman.TopTag;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter to show the user's profile, with the first row
 * displaying the {@link UserProfileInfo} data, the second row
 * displaying a "top tags" header and the subsequent rows showing the
 * user's top tags, followed by a "top posts" header, and then
 * followed by their top posts.
 * <p>
 * If there are no top posts, it will simply omit that part.  Same for
 * top tags.  If there are neither top posts nor tags, it will simply
 * display the single row with the user's profile info.
 */
public class UserProfileInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private UserProfileInfo mProfile;
  private List<TopTag> mTopTags;
  private List<Post> mPosts;
  private int mUserTotalPostsCount;
  private Context mContext;
  private Bus mEventBus;

  /**
   * View-type ids. The create and bind methods compare against these, so the five values must stay
   * distinct, and any other value makes onCreateViewHolder throw.
   */
  private int ITEM_TYPE_USER_HEADER = 0;
  private int ITEM_TYPE_TAGS_HEADER = 1;
  private int ITEM_TYPE_TAG = 2;
  private int ITEM_TYPE_POSTS_HEADER = 3;
  private int ITEM_TYPE_POST = 4;

  @StringRes private int mTagsLabel = R.string.top_tags;
  @StringRes private int mPostsLabel = R.string.top_posts;

  /**
   * Click streams carry the TopTag or Post bound to the tapped row. A PublishSubject delivers only
   * clicks made after a subscriber attaches.
   */
  private final PublishSubject<TopTag> mTagClickSubject = PublishSubject.create();
  private final PublishSubject<Post> mPostClickSubject = PublishSubject.create();

  /**
   * Create a new adapter using the tags and posts of the given profile.
   */
  public UserProfileInfoAdapter(Context context, UserProfileInfo profile, Bus eventBus) {
    mContext = context;
    mProfile = profile;
    mTopTags = profile.getTags();
    mPosts = profile.getPosts();
    mEventBus = eventBus;
    // This total is the denominator for each tag's percentage. The tag and post lists are read
    // from the profile once here, and all row positions are computed from these references.
    mUserTotalPostsCount = profile.getAnswerCount() + profile.getQuestionCount();
  }

  /**
   * An {@code Observable} that is fired whenever a tag is clicked.
   */
  public Observable<TopTag> getTagClicks() {
    // hide() stops callers from casting back to the subject and pushing their own events.
    return mTagClickSubject.hide();
  }

  /**
   * An {@code Observable} that is fired whenever a post is clicked.
   */
  public Observable<Post> getPostClicks() {
    return mPostClickSubject.hide();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder vh;

    if (viewType == ITEM_TYPE_USER_HEADER) {
      View mainInfoView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.user_profile_header, parent, false);
      vh = new UserHeaderViewHolder(mainInfoView);
    } else if (viewType == ITEM_TYPE_TAGS_HEADER || viewType == ITEM_TYPE_POSTS_HEADER) {
      View tagHeaderView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.user_profile_row_header, parent, false);
      vh = new RowHeaderViewHolder(tagHeaderView);
    } else if (viewType == ITEM_TYPE_TAG) {
      View tagView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.user_profile_tag_row, parent, false);
      vh = new TagViewHolder(tagView);
    } else if (viewType == ITEM_TYPE_POST) {
      View postView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.user_profile_post_row, parent, false);
      vh = new PostViewHolder(postView);
    } else {
      throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);

    if (viewType == ITEM_TYPE_USER_HEADER) {
      UserHeaderViewHolder vh = (UserHeaderViewHolder)holder;

      // set image
      String imageUrl = mProfile.getUserImage();
      // With no URL, no image load is started and the image view keeps its current content.
      if (imageUrl != null && !imageUrl.isEmpty()) {
        Picasso.with(mContext).load(imageUrl).into(vh.imageView);
      }

      // set header
      vh.headerText.setText(mProfile.getDisplayName());

      // set rep
      vh.reputationText.setText(mProfile.getReputationLabel());

      // set about me
      String aboutMe = mProfile.getAboutMe();
      vh.bioView.setPostBody(aboutMe, false, false, null, Sites.StackOverflow);
      vh.bioView.setEventBus(mEventBus);

      if (!mProfile.showPostCounts()) {
        vh.countsContainer.setVisibility(View.GONE);
      } else {

        // The separator only belongs between two visible counts, so it is hidden when either count
        // is zero.
        boolean bothShowing = mProfile.getAnswerCount() > 0 && mProfile.getQuestionCount() > 0;
        if (!bothShowing) {
          vh.countsSeparator.setVisibility(View.GONE);
        }

        // set counts
        if (mProfile.getAnswerCount() > 0) {
          vh.answerCountText.setText(getStyledCountText(mProfile.getAnswerCount(), "answers"));
        } else {
          vh.answerCountText.setVisibility(View.GONE);
        }

        if (mProfile.getQuestionCount() > 0) {
          vh.questionCountText.setText(getStyledCountText(mProfile.getQuestionCount(), "questions"));
        } else {
          vh.questionCountText.setVisibility(View.GONE);
        }
      }

      // set location
      String userLocation = mProfile.getLocation();
      if (userLocation.isEmpty()) {
        vh.locationText.setVisibility(View.GONE);
      } else {
        vh.locationText.setText(userLocation);
      }

      // set website
      String userWebsite = mProfile.getWebsiteUrl();
      if (userWebsite.isEmpty()) {
        vh.websiteText.setVisibility(View.GONE);
      } else {
        vh.websiteText.setText(userWebsite);
        // LinkMovementMethod makes links inside the website text respond to taps.
        vh.websiteText.setMovementMethod(LinkMovementMethod.getInstance());
      }
    } else if (viewType == ITEM_TYPE_TAGS_HEADER) {
      RowHeaderViewHolder tagViewHolder = (RowHeaderViewHolder)holder;
      tagViewHolder.headerView.setText(mTagsLabel);
    } else if (viewType == ITEM_TYPE_POSTS_HEADER) {
      RowHeaderViewHolder postViewHolder = (RowHeaderViewHolder)holder;
      postViewHolder.headerView.setText(mPostsLabel);
    } else if (viewType == ITEM_TYPE_TAG) {
      final TopTag tag = getTag(position);

      int totalScore = tag.getAnswerScore() + tag.getQuestionScore();
      int totalPosts = tag.getAnswerCount() + tag.getQuestionCount();
      // This is the share of the user's answers plus questions that fall in this tag, rounded up.
      // For example, 7 posts out of 40 gives ceil(17.5) = 18.
      int percent = (int)Math.ceil(((double)100 * totalPosts) / mUserTotalPostsCount);

      TagViewHolder tagViewHolder = (TagViewHolder)holder;
      tagViewHolder.tagView.setText(QuestionHelpers
              .getSpannedTagViewForLargeTag(tagViewHolder.tagView.getContext(), tag.getTagName()));
      tagViewHolder.scoreView.setText(totalScore + "\nscore");
      tagViewHolder.postsView.setText(totalPosts + "\nposts");
      tagViewHolder.percentView.setText(percent + "\nposts %");

      // The listener is replaced on every bind so a recycled row reports the tag it shows now.
      tagViewHolder.itemView.setOnClickListener(view -> mTagClickSubject.onNext(tag));
    } else if (viewType == ITEM_TYPE_POST) {
      final Post post = getPost(position);
      PostViewHolder postViewHolder = (PostViewHolder)holder;
      postViewHolder.scoreView.setText(post.getScore() + "");
      postViewHolder.titleView.setText(SharedHelpers.htmlEntityDecode(post.getTitle()));

      // The date uses the default locale's date style.
      String creationDate = SimpleDateFormat.getDateInstance().format(post.getCreationDate());
      postViewHolder.postedView.setText(creationDate);

      postViewHolder.itemView.setOnClickListener(view -> mPostClickSubject.onNext(post));
    }
  }

  /**
   * Multiple view types:
   * header, with user info
   * header, for tags
   * rows, for tags
   * header, for top posts
   * rows, for top posts
   */
  @Override
  public int getItemViewType(int position) {
    // Example layout with 3 tags and 2 posts: 0 is the user header, 1 the tags header, 2–4 tags, 5
    // the posts header, and 6–7 posts, 8 rows in all, matching getItemCount. With no tags,
    // position 1 is the posts header. With neither list, only position 0 exists.
    int itemViewType;

    /* user profile header */
    if (position == 0) {
      itemViewType = ITEM_TYPE_USER_HEADER;
    }

    /* tags header, or the posts header when there are no tags */
    else if (position == 1) {
      itemViewType = mTopTags.size() > 0 ? ITEM_TYPE_TAGS_HEADER : ITEM_TYPE_POSTS_HEADER;
    }

    /* both tags and posts are present */
    else if ((mTopTags.size() > 0 && mPosts.size() > 0)) {

      if (position <= 1 + mTopTags.size()) {
        // item positions 2 through tag count + 1
        itemViewType = ITEM_TYPE_TAG;
      } else if (position == 1 + mTopTags.size() + 1) {
        // the next one after the tags is the posts header
        itemViewType = ITEM_TYPE_POSTS_HEADER;
      } else {
        // the remainder are posts
        itemViewType = ITEM_TYPE_POST;
      }

      /* only one of the two lists is present */
    } else {
      /* only tags */
      if (mTopTags.size() > 0) {
        itemViewType = ITEM_TYPE_TAG;
      }

      /* only posts */
      else {
        itemViewType = ITEM_TYPE_POST;
      }
    }

    return itemViewType;
  }

  @Override
  public int getItemCount() {
    // There is always the user header row, and each non-empty list adds one header plus one row
    // per item. This must agree with getItemViewType or positions map to the wrong rows.
    int count = 1;

    if (mTopTags.size() > 0) {
      // for the tags header
      count += 1;

      // for the tags rows
      count += mTopTags.size();
    }

    if (mPosts.size() > 0) {
      // for the posts header
      count += 1;

      // for the posts rows
      count += mPosts.size();
    }

    return count;
  }

  /**
   * Position 2 maps to tag 0. This is only valid for positions typed ITEM_TYPE_TAG.
   */
  private TopTag getTag(int index) {
    /* -2 because we've got the user profile info header row (1), and the tags
     * header row (2) */
    return mTopTags.get(index - 2);
  }

  /**
   * With 3 tags, the first post is at position 6, and 6 - 3 - 3 = 0. Without tags, the posts
   * header is at 1, so position 2 is post 0.
   */
  private Post getPost(int index) {
    Post d;

    if (mTopTags.size() > 0) {
      /* -3 because we've got the user profile info header row (1), the tags header row (2),
       * and the posts header row (3) */
      int modifiedPostIndex = index - mTopTags.size() - 3;
      d = mPosts.get(modifiedPostIndex);
    } else {
      d = mPosts.get(index - 2);
    }

    return d;
  }

  /**
   * Only the digits get the larger size. For example, 42 with "answers" gives "42\nanswers" with
   * the span over [0, 2).
   */
  private CharSequence getStyledCountText(int count, String label) {
    int countTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.user_fragment_post_count_textsize);
    int numLength = (count + "").length();
    SpannableStringBuilder postCountsText = new SpannableStringBuilder(count + "\n" + label);
    postCountsText.setSpan(new AbsoluteSizeSpan(countTextSize), 0, numLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return postCountsText;
  }

  /**
   * Every field is a required binding, so the header layout must contain each id with a matching
   * view type.
   */
  class UserHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.fragment_user_profile_image) ImageView imageView;
    @BindView(R.id.fragment_user_profile_header) TextView headerText;
    @BindView(R.id.fragment_user_profile_reputation) TextView reputationText;
    @BindView(R.id.fragment_user_profile_bio) SOWebView bioView;

    @BindView(R.id.fragment_user_profile_counts_container) LinearLayout countsContainer;
    @BindView(R.id.fragment_user_profile_counts_separator) View countsSeparator;
    @BindView(R.id.fragment_user_profile_answer_count) TextView answerCountText;
    @BindView(R.id.fragment_user_profile_question_count) TextView questionCountText;

    @BindView(R.id.fragment_user_profile_location) TextView locationText;
    @BindView(R.id.fragment_user_profile_website) TextView websiteText;

    public UserHeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class RowHeaderViewHolder extends RecyclerView.ViewHolder {
    @Nullable @BindView(R.id.user_profile_row_header_text) TextView headerView;
    public RowHeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class TagViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_profile_tag_row_tag) TextView tagView;
    @BindView(R.id.user_profile_tag_row_score) TextView scoreView;
    @BindView(R.id.user_profile_tag_row_posts) TextView postsView;
    @BindView(R.id.user_profile_tag_row_posts_percent) TextView percentView;
    public TagViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class PostViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_profile_post_row_score) TextView scoreView;
    @BindView(R.id.user_profile_post_row_title) TextView titleView;
    @BindView(R.id.user_profile_post_row_time) TextView postedView;
    public PostViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
