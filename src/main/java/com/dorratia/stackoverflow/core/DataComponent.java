/*
 * Dagger component in singleton scope that draws its bindings from three modules (AppModule,
 * DataModule and StyleModule) and fills the @Inject fields of the screens, adapters and helpers
 * listed below. Each inject method performs members injection on the instance it is given, and
 * these classes rely on that rather than on constructor injection. Objects bound as @Singleton in
 * these modules are created once per component instance and then shared by everything injected
 * through that instance. A class gets its fields filled only if it is listed here and calls the
 * matching inject itself, usually early in its lifecycle.
 */
package com.dorratia.stackoverflow.core;

import com.dorratia.stackoverflow.AchievementsFragment;
import com.dorratia.stackoverflow.AnswerFragment;
import com.dorratia.stackoverflow.AskFragment;
import com.dorratia.stackoverflow.DraftFragment;
import com.dorratia.stackoverflow.FavoriteQuestionsFragment;
import com.dorratia.stackoverflow.InboxFragment;
import com.dorratia.stackoverflow.JobsFragment;
import com.dorratia.stackoverflow.LinkDispatchActivity;
import com.dorratia.stackoverflow.LoginActivity;
import com.dorratia.stackoverflow.LoginOpenIDActivity;
import com.dorratia.stackoverflow.MainActivity;
import com.dorratia.stackoverflow.MoreFragment;
import com.dorratia.stackoverflow.QAndAFragment;
import com.dorratia.stackoverflow.QuestionsFragment;
import com.dorratia.stackoverflow.RecentQuestionsFragment;
import com.dorratia.stackoverflow.RegisterActivity;
import com.dorratia.stackoverflow.SettingsActivity;
import com.dorratia.stackoverflow.TagSearchFragment;
import com.dorratia.stackoverflow.UserFragment;
import com.dorratia.stackoverflow.ui.AchievementsListAdapter;
import com.dorratia.stackoverflow.ui.ClickableQuestionSpan;
import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.QuestionsListAdapter;
import com.dorratia.stackoverflow.ui.RegisterTaskFragment;
import com.dorratia.stackoverflow.utils.SOGcmListener;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DataModule.class, StyleModule.class})
public interface DataComponent {

    // Activity
    void inject(LoginActivity LoginActivity);
    // Injection only fills fields; the activity must call this before it reads any injected field,
    // or those fields stay null.
    void inject(MainActivity MainActivity);
    void inject(RegisterActivity RegisterActivity);
    void inject(SettingsActivity SettingsActivity);
    void inject(LinkDispatchActivity LinkDispatchActivity);
    void inject(LoginOpenIDActivity LoginOpenIDActivity);

    // Fragment
    void inject(InboxFragment InboxFragment);
    void inject(QuestionsFragment QuestionsFragment);
    void inject(MoreFragment MoreFragment);
    void inject(AchievementsFragment AchievementsFragment);
    void inject(JobsFragment JobsFragment);
    void inject(TagSearchFragment TagSearchFragment);
    void inject(UserFragment UserFragment);
    void inject(AnswerFragment AnswerFragment);
    void inject(AskFragment AskFragment);
    void inject(QAndAFragment QAndAFragment);
    void inject(DraftFragment draftFragment);
    void inject(RecentQuestionsFragment RecentQuestionsFragment);
    void inject(FavoriteQuestionsFragment FavoriteQuestionsFragment);

    // Adapters
    void inject(AchievementsListAdapter AchievementsListAdapter);
    void inject(QuestionsListAdapter QuestionsListAdapter);
    // Members injection works on any class with @Inject fields, including this span, which is not
    // an Android component.
    void inject(ClickableQuestionSpan ClickableQuestionSpan);
    void inject(MarkdownToolbar MarkdownToolbar);

    // Misc
    void inject(SOGcmListener SOGcmListener);
    void inject(RegisterTaskFragment RegisterTaskFragment);
    void inject(FlagDialog FlagDialog);

}
