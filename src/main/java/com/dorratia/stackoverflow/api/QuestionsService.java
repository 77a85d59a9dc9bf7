/*
 * Declares the question, answer and comment calls to the Stack Exchange API as a Retrofit
 * interface. Retrofit builds each request from three things: the relative path, the fixed site,
 * key and filter query text in the annotation, and the method's @Path, @Query and @Body arguments.
 * Reads return an Observable of StackWrappedListResponse. Most writes post a parameters object and
 * get the changed item back in the same wrapper. The four favorite and accept calls return a
 * Completable that reports only success or failure. No state is kept between calls.
 */
package com.dorratia.stackoverflow.api;

import com.dorratia.stackoverflow.api.io.AddCommentParameters;
import com.dorratia.stackoverflow.api.io.AnswerFlagParameters;
import com.dorratia.stackoverflow.api.io.AnswerQuestionParameters;
import com.dorratia.stackoverflow.api.io.AskQuestionParameters;
import com.dorratia.stackoverflow.api.io.CommentVoteParameters;
import com.dorratia.stackoverflow.api.io.EditAnswerParameters;
import com.dorratia.stackoverflow.api.io.EditQuestionParameters;
import com.dorratia.stackoverflow.api.io.FormUrlEncodedBody;
import com.dorratia.stackoverflow.api.io.PostVoteParameters;
import com.dorratia.stackoverflow.api.io.QuestionFlagParameters;
import com.dorratia.stackoverflow.models.AnswerDetailItem;
import com.dorratia.stackoverflow.models.PostDetailItem;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.models.QuestionListItem;
import com.dorratia.stacman.Comment;
import com.dorratia.stacman.FlagOption;
import com.dorratia.stacman.Tag;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A Retrofit service for retrieving Question and Question related objects.
 */
public interface QuestionsService {

	/**
	 * Retrofit leaves out a query whose value is null, so a null inname drops that parameter from
	 * the URL. This read sends no access token.
	 */
	@GET("tags?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<Tag>> getTags
		(
			@Query("inname") String inname,
			@Query("sort") String sort
		);

	/**
	 * The fixed filter text is repeated verbatim in getQuestionsByIds and search, so all three
	 * decode into the same QuestionListItem shape; change them together. The int page is always
	 * sent, while a null accessToken leaves access_token off.
	 */
	@GET("questions?site=stackoverflow&key=YOUR_STACK_APP_KEY"
		+ "&filter=!gYPdVlA7BajNJ1NHbxjj(O4(FKfsMfCwDoB")
	Observable<StackWrappedListResponse<QuestionListItem>> getQuestions
		(
			@Query("sort") String sort,
			@Query("page") int page,
			@Query("access_token") String accessToken
		);

	/**
	 * The filter literal is split into two strings joined by +, which is allowed because
	 * annotation values are compile-time constants; the result matches getQuestions' filter. The
	 * caller supplies every id in the one ids string that fills the path.
	 */
	@GET("questions/{ids}?site=stackoverflow&filter=!gYPdVlA7BajNJ1NHbxjj" +
		"(O4(FKfsMfCwDoB&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionListItem>> getQuestionsByIds
		(
			@Path("ids") String ids,
			@Query("sort") String sort
		);

	@GET("search/advanced?site=stackoverflow&filter=!gYPdVlA7BajNJ1NHbxjj(O4(FKfsMfCwDoB" +
		"&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionListItem>> search
		(
			@Query("q") String query,
			@Query("sort") String sortType,
			@Query("page") int page,
			@Query("access_token") String accessToken
		);

	/**
	 * Unlike the other reads, the filter here comes from the caller, so the caller's choice
	 * decides which fields QuestionDetailItem receives. A null id makes Retrofit reject the call,
	 * because path values cannot be null.
	 */
	@GET("questions/{id}?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionDetailItem>> getQuestionAndAnswers
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken,
			@Query("filter") String filter
		);

	/**
	 * The body object is the only argument, since no id or query string is added. Site and
	 * credentials can therefore reach the server only through AskQuestionParameters.
	 * renderQuestion takes the same type and posts to render instead of add.
	 */
	@FormUrlEncodedBody
	@POST("questions/add")
	Observable<StackWrappedListResponse<QuestionDetailItem>> askQuestion
		(
			@Body AskQuestionParameters askQuestionParameters
		);


	/**
	 * The close-options, question, answer and comment flag-options reads all share this short
	 * filter and the FlagOption item type.
	 */
	@GET("questions/{id}/close/options?site=stackoverflow&filter=!F)K9L_J0&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<FlagOption>> getQuestionCloseOptions
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	/**
	 * The filter is identical to getAnswerForEdit's; changing one without the other makes the two
	 * edit fetches return different field sets.
	 */
	@GET("questions/{id}?site=stackoverflow&filter=!-p(gi86vd9zS7c4_P(TbFkZzgMLZ6c8uTaScvY11n38QTrzzerl1Uc&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionDetailItem>> getQuestionForEdit
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	@GET("questions/{id}/flags/options?site=stackoverflow&filter=!F)K9L_J0&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<FlagOption>> getQuestionFlagOptions
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);


	/**
	 * The path id is an answer's id, yet the result is the wrapped QuestionDetailItem list.
	 */
	@GET("answers/{id}/questions?site=stackoverflow&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<QuestionDetailItem>> getQuestionFromAnswer
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	@FormUrlEncodedBody
	@POST("questions/render")
	Observable<StackWrappedListResponse<QuestionDetailItem>> renderQuestion
		(
			@Body AskQuestionParameters askQuestionParameters
		);

	/**
	 * The path id is the question's. renderAnswer has this exact signature, so only the path
	 * segment tells the two apart.
	 */
	@FormUrlEncodedBody
	@POST("questions/{id}/answers/add")
	Observable<StackWrappedListResponse<AnswerDetailItem>> answerQuestion
		(
			@Path("id") Integer id,
			@Body AnswerQuestionParameters answerQuestionParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/answers/render")
	Observable<StackWrappedListResponse<AnswerDetailItem>> renderAnswer
		(
			@Path("id") Integer id,
			@Body AnswerQuestionParameters answerQuestionParameters
		);

	@GET("answers/{id}/flags/options?site=stackoverflow&filter=!F)K9L_J0&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<FlagOption>> getAnswerFlagOptions
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	@GET("answers/{id}?site=stackoverflow&filter=!-p(gi86vd9zS7c4_P(TbFkZzgMLZ6c8uTaScvY11n38QTrzzerl1Uc&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<AnswerDetailItem>> getAnswerForEdit
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	@GET("comments/{id}/flags/options?site=stackoverflow&filter=!F)K9L_J0&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<FlagOption>> getCommentFlagOptions
		(
			@Path("id") Integer id,
			@Query("access_token") String accessToken
		);

	/**
	 * Comment flags reuse AnswerFlagParameters as the body type, so a change to that class affects
	 * both answer and comment flags.
	 */
	@FormUrlEncodedBody
	@POST("comments/{id}/flags/add")
	Observable<StackWrappedListResponse<Comment>> postCommentFlag
		(
			@Path("id") Integer id,
			@Body AnswerFlagParameters commentFlagParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/flags/add")
	Observable<StackWrappedListResponse<QuestionDetailItem>> postQuestionFlag
		(
			@Path("id") Integer id,
			@Body QuestionFlagParameters questionFlagParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/flags/add")
	Observable<StackWrappedListResponse<AnswerDetailItem>> postAnswerFlag
		(
			@Path("id") Integer id,
			@Body AnswerFlagParameters answerFlagParameters
		);

	/**
	 * Upvote, undo upvote and delete for comments share CommentVoteParameters and return the
	 * affected Comment in the list wrapper.
	 */
	@FormUrlEncodedBody
	@POST("comments/{id}/upvote")
	Observable<StackWrappedListResponse<Comment>> upvoteComment
		(
			@Path("id") Integer id,
			@Body CommentVoteParameters commentVoteParameters
		);

	@FormUrlEncodedBody
	@POST("comments/{id}/upvote/undo")
	Observable<StackWrappedListResponse<Comment>> undoCommentUpvote
		(
			@Path("id") Integer id,
			@Body CommentVoteParameters commentVoteParameters
		);

	@FormUrlEncodedBody
	@POST("comments/{id}/delete")
	Observable<StackWrappedListResponse<Comment>> deleteComment
		(
			@Path("id") Integer id,
			@Body CommentVoteParameters commentVoteParameters
		);

	/**
	 * The eight question and answer vote calls all take PostVoteParameters and decode to
	 * PostDetailItem; they differ only in the path.
	 */
	@FormUrlEncodedBody
	@POST("questions/{id}/downvote")
	Observable<StackWrappedListResponse<PostDetailItem>> downvoteQuestion
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/downvote/undo")
	Observable<StackWrappedListResponse<PostDetailItem>> undoQuestionDownvote
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/upvote")
	Observable<StackWrappedListResponse<PostDetailItem>> upvoteQuestion
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/upvote/undo")
	Observable<StackWrappedListResponse<PostDetailItem>> undoQuestionUpvote
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/downvote")
	Observable<StackWrappedListResponse<PostDetailItem>> downvoteAnswer
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/downvote/undo")
	Observable<StackWrappedListResponse<PostDetailItem>> undoAnswerDownvote
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/upvote")
	Observable<StackWrappedListResponse<PostDetailItem>> upvoteAnswer
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/upvote/undo")
	Observable<StackWrappedListResponse<PostDetailItem>> undoAnswerUpvote
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/edit")
	Observable<StackWrappedListResponse<AnswerDetailItem>> editAnswer
		(
			@Path("id") Integer id,
			@Body EditAnswerParameters editAnswerParameters
		);

	/**
	 * The path uses posts/ rather than questions/ or answers/, so this one method takes any post
	 * id.
	 */
	@FormUrlEncodedBody
	@POST("posts/{id}/comments/add")
	Observable<StackWrappedListResponse<Comment>> addComment
		(
			@Path("id") Integer id,
			@Body AddCommentParameters addCommentParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/edit")
	Observable<StackWrappedListResponse<QuestionDetailItem>> editQuestion
		(
			@Path("id") Integer id,
			@Body EditQuestionParameters editQuestionParameters
		);

	/**
	 * This is the only comment read, and it sends no access_token.
	 */
	@GET("comments/{id}?site=stackoverflow&filter=!-oXU.9YNMBE&key=YOUR_STACK_APP_KEY")
	Observable<StackWrappedListResponse<Comment>> getCommentById
		(
			@Path("id") Integer id
		);

	/**
	 * The edit body reuses AddCommentParameters. Here the path id is the comment's, whereas in
	 * addComment it is the post's.
	 */
	@FormUrlEncodedBody
	@POST("comments/{id}/edit")
	Observable<StackWrappedListResponse<Comment>> editComment
		(
			@Path("id") Integer id,
			@Body AddCommentParameters addCommentParameters
		);
	
	/**
	 * Completable discards the response body, so subscribers see only completion or an error. A
	 * caller that wants the updated question has to fetch it again.
	 */
	@FormUrlEncodedBody
	@POST("questions/{id}/favorite")
	Completable favoriteQuestion
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("questions/{id}/favorite/undo")
	Completable undoFavoriteQuestion
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	/**
	 * For accept and undo-accept, the path id is the answer's, not the question's.
	 */
	@FormUrlEncodedBody
	@POST("answers/{id}/accept")
	Completable acceptAnswer
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

	@FormUrlEncodedBody
	@POST("answers/{id}/accept/undo")
	Completable undoAcceptAnswer
		(
			@Path("id") Integer id,
			@Body PostVoteParameters postVoteParameters
		);

}
