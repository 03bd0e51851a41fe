/*
 * Holds one BaseWebPage per menu page, each created up front. Until configured, a page has no
 * navigation controls and a white top bar, because a blank colour maps to white.
 */
package via.driver.network.response.config.features.web;

import via.driver.model.BaseModel;

/**
 * The web pages the menu opens.
 */
public class WebPages extends BaseModel {
    public BaseWebPage other = new BaseWebPage();
    public BaseWebPage referralsPage = new BaseWebPage();
    public BaseWebPage quickPayPage = new BaseWebPage();
    public BaseWebPage promoTrackingPage = new BaseWebPage();
    public BaseWebPage manifestTodayPage = new BaseWebPage();
    public BaseWebPage manifestTomorrowPage = new BaseWebPage();
    public BaseWebPage activitiesPage = new BaseWebPage();
}
