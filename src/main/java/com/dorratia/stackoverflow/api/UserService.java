/*
 * Declares Retrofit reads of user data from the Stack Exchange API. The me/ calls cover the
 * logged-in user's profile, tag preferences, favorites, inbox and achievements. The other calls
 * cover the profile, posts and top tags of any user id. Each returns an Observable of
 * StackWrappedListResponse built from the path, the fixed query text and the arguments.
 */
package com.dorratia.stackoverflow.api;

import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stacman.Achievement;
import com.dorratia.stacman.InboxItem;
import com.dorratia.stacman.Post;
import com.dorratia.stacman.TopTag;
import com.dorratia.stacman.User;
import com.dorratia.stacman.extensions.TagPreference;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A Retrofit service for retrieving User and User related objects.
 */
public interface UserService {

	/**
	 * Every me/ call identifies the user only through accessToken. A null token is left out of the
	 * URL.
	 */
	@GET("me?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<User>> getLoggedInUser
		(
			@Query("access_token") String accessToken
		);

	/**
	 * The id is a primitive int, so unlike the Integer ids in QuestionsService it can never be
	 * null.
	 */
	@GET("users/{id}?site=stackoverflow&filter=!9ciXf0Jqo&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<User>> getUserById
		(
			@Path("id") int id
		);

	/**
	 * pagesize is a primitive, so it is always sent; 0 goes out as pagesize=0.
	 */
	@GET("users/{id}/posts?site=stackoverflow&filter=!9YdnSEBb8&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<Post>> getUserPosts
		(
			@Path("id") int id,
			@Query("sort") String sort,
			@Query("pagesize") int pagesize
		);

	@GET("users/{id}/top-tags?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<TopTag>> getUserTopTags
		(
			@Path("id") int id,
			@Query("pagesize") int pagesize
		);

	@GET("me/tag-preferences?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<TagPreference>> getFavoriteTags
		(
			@Query("access_token") String accessToken
		);

	@GET("me/favorites?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionListItem>> getFavoriteQuestions
		(
			@Query("access_token") String accessToken
		);

	/**
	 * The filter is appended through a compile-time + of two literals.
	 */
	@GET("me/inbox?site=stackoverflow&key=YOUR_STACK_APP_KEY" +
		"&filter=!9hnGt()oC")
	Observable<StackWrappedListResponse<InboxItem>> getInbox
		(
			@Query("access_token") String accessToken
		);

	@GET("me/achievements?key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<Achievement>> getAchievements
		(
			@Query("access_token") String accessToken
		);

}
