/*
 * Lists the screens ActivityNavigator can open. Some constants name an activity directly, and
 * others name a section inside one, which ActivityNavigator tells apart by an int extra.
 */
package com.welrirel.utils;

public enum  PageTarget {
    SplashActivity,
    MainActivity,
    DecWebActivity,
    LoginActivity,
    RegisterActivity,

    HomePage,
    HomeCertificate,
    HomePersonal,

    CertDetailActivity,
    CertIntroduceDetail,
    CertComment,

    LessonDetailActivity,
    LessonIntroduceDetail,
    LessonVideo,
    LessonComment,

    CertSignUpActivity,
    ChangePasswordActivity,
    SettingActivity,
    FeedBackActivity,
    MessageActivity,
    MessageDetailActivity,

    NewsActivity,
    LearningLibrary,
    AgoraComment,
    PastReviewActivity,
    AboutUs;
}
