package com.dorratia.shared.db;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;

import com.dorratia.shared.PostDraft;
import com.dorratia.stacman.Site;

/**
 * Class that provides an interface for database access from the activity's UI thread
 *
 */
public class DraftTask {
    /**
     * Each database call passes this context to getManager, which keeps only its application
     * context.
     */
    private Context mContext;
    
    /**
     * Constructs a DraftTask with a context
     * @param ctx   The context for the DraftTask
     */
    public DraftTask(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Gets an answer draft on the activity's UI thread
     * 
     * @param site  The site that the answer is for
     * @param questionId    The question's id that the answer is for
     *
     * @return a Pair representing the answerId paired with the draft body.
     */
    public Pair<Integer, String> getAnswer(Site site, Integer questionId) {
        // This runs synchronously on the calling thread; only the saves go to a background task.
        return DatabaseManager.getManager(mContext).getAnswerDraft(site, questionId);
    }

    /**
     * Saves an answer draft in the database
     * 
     * @param site  The site that the answer is for
     * @param questionId    The question's id that the answer is for
     * @param answerId      The answer's id 
     * @param text    The body of the draft
     * @param waitForCompletion     Whether or not the activity needs to wait in the case that it is finishing
     */
    public void saveAnswer(Site site, Integer questionId, Integer answerId, String text, boolean waitForCompletion) {
        // The argument order and types must match the casts in SaveAnswerAsyncTask.doInBackground.
        AsyncTask <Object, Void, Void> task = new SaveAnswerAsyncTask().execute(site, questionId, answerId, text);
        if (waitForCompletion) {
            try {
                // This blocks the caller until the insert finishes. Interruption and failure are
                // swallowed, so a failed save is not reported.
                task.get();
            } catch (Exception e) {
                // pass
            }
        }
    }

    /*
     * Asynchronously saves an answer in the database
     */
    private class SaveAnswerAsyncTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            Site site = (Site)params[0];
            // questionId must not be null; unboxing a null throws inside the background task.
            // answerId may be null.
            int questionId = (Integer) params[1];
            Integer answerId = (Integer) params[2];
            String text = (String)params[3];

            DatabaseManager.getManager(mContext).insertAnswerDraft(site, questionId, answerId, text);
            return null;
        }
    }

    /**
     * Deletes an answer draft from the database for a specific question
     * 
     * @param site  The site that the question is for 
     * @param questionId    The id of the question that the answer is for  
     */
    public void deleteAnswer(Site site, Integer questionId) {
        // This runs immediately. A save started without waiting may still insert after this
        // delete.
        DatabaseManager.getManager(mContext).deleteAnswerDraft(site, questionId);
    }

    /**
     * Retrieves a question draft from the database
     */
    public PostDraft getQuestion() {
        return DatabaseManager.getManager(mContext).getQuestionDraft();
    }

    /**
     * Saves a question draft to the database
     * 
     * @param title The title of the question
     * @param text  The body of the question
     * @param tags  The tags of the question
     * @param apiSiteParameter  The site that the question is for
     * @param waitForCompletion Whether or not the activity needs to wait in the case that it is finishing
     */
    public void saveQuestion(String title, String text, String tags, String apiSiteParameter, boolean waitForCompletion) {
        AsyncTask <Object, Void, Void> task = new SaveQuestionAsyncTask().execute(title, text, tags, apiSiteParameter);
        if (waitForCompletion) {
            try {
                // This blocks until the question draft is written. Any exception is ignored.
                task.get();
            } catch (Exception exc) {
                // pass
            }
        }
    }

    /*
     * Asynchronously saves a question draft to the database
     */
    private class SaveQuestionAsyncTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... params) {
            // The indices follow the execute argument order in saveQuestion.
            String title = (String) params[0];
            String text = (String) params[1];
            String tags = (String) params[2];
            String apiSiteParameter = (String) params[3];
            DatabaseManager.getManager(mContext).insertQuestionDraft(title, text, tags, apiSiteParameter);
            return null;
        }
    }

    /**
     * Deletes a question draft from the database
     */
    public void deleteQuestion() {
        // This removes every stored question draft, not just one site's.
        DatabaseManager.getManager(mContext).deleteQuestionDraft();
    }
}
