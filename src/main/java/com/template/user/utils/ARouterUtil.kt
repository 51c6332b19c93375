/*
 * Opens app screens, fragments and a service provider through ARouter by route string, so callers
 * never reference the target classes directly. Every navigation method builds a postcard from one
 * of the route constants below, attaches extras under fixed string keys and calls navigation().
 * Destinations must read the same key names, such as "product", "news", "type" or "index". Only
 * toUserInfoActivity reads stored state first, sending users who are not logged in to the login
 * screen.
 */
package com.template.user.utils

import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.data.json.Brand
import com.template.common.data.json.Knowledge
import com.template.common.data.net.Product
import com.template.common.data.net.SportActive
import com.template.common.net.News
import com.template.common.utils.SPUtils
import com.template.user.arouter.InteractApp

/**
 * Stateless singleton whose methods can be called from anywhere without setup.
 */
object ARouterUtil {

    /**
     * Route paths must match the paths registered on the destination classes, or ARouter finds no
     * target for them.
     */
    const val LOGIN_ACTIVITY = "/user/login"
    const val REGISTER_ACTIVITY = "/user/register"
    const val USER_INFO_ACTIVITY = "/user/userInfo"
    const val ACTIVITY_ABOUT_US = "/user/aboutUs"
    const val ACTIVITY_FEEDBACK = "/user/feedback"

    const val MAIN_ACTIVITY = "/app/MainActivity"
    const val ACTIVITY_SEARCH = "/app/SearchActivity"
    const val ACTIVITY_PRODUCT_DETAIL = "/app/ProductDetailActivity"
    const val ACTIVITY_PLAYGROUND_DETAIL = "/app/PlayGroundDetailActivity"
    const val ACTIVITY_ACTIVE_DETAIL = "/app/ActiveDetailActivity"
    const val ACTIVITY_CONTAINER = "/common/ContainerActivity"
    const val ACTIVITY_NEWS_DETAIL = "/app/NewsDetailActivity"
    const val ACTIVITY_KNOWLEDGE_DETAIL = "/app/KnowledgeDetailActivity"
    const val ACTIVITY_LIKE_PRODUCT = "/app/LikeProductActivity"
    const val ACTIVITY_LIKE_NEWS = "/app/LikeNewsActivity"
    const val ACTIVITY_LIKE_KNOWLEDGE = "/app/LikeKnowledgeActivity"
    const val ACTIVITY_LIKE_ACTIVE = "/app/LikeActiveActivity"

    const val ACTIVITY_SAFE = "/app/SafeActivity"
    const val ACTIVITY_BRAND = "/app/BrandActivity"
    const val ACTIVITY_RECYCLE = "/app/RecycleActivity"
    const val ACTIVITY_RECYCLE_ORDER = "/app/RecycleOrderActivity"
    const val MESSAGE_LIST_ACTIVITY = "/app/Message"

    /**
     * Fragment routes are not used by any method here, so callers have to build them themselves.
     */
    const val FRAGMENT_NEWS = "/app/NewsFragment"
    const val FRAGMENT_BRAND = "/app/BrandFragment"
    const val FRAGMENT_KNOWLEDGE = "/app/KnowledgeFragment"
    const val FRAGMENT_MESSAGE = "/app/MessageFragment"
    const val FRAGMENT_MESSAGE_LIST = "/app/MessageListFragment"

    /**
     * Route of a provider service rather than a screen; newInteract resolves it.
     */
    const val PROVIDER_INTERACT_APP = "/provider/interact/app"

    /**
     * navigation() on a provider route returns the service object instead of starting a screen; a
     * null or differently typed result makes the cast throw.
     */
    fun newInteract(): InteractApp = ARouter.getInstance().build(PROVIDER_INTERACT_APP).navigation() as InteractApp

    fun toLoginActivity() {
        ARouter.getInstance().build(LOGIN_ACTIVITY).navigation()
    }

    fun toRegisterActivity() {
        ARouter.getInstance().build(REGISTER_ACTIVITY).navigation()
    }

    /**
     * The context is used only to read the stored user id, not to start the activity.
     */
    fun toUserInfoActivity(context: Context) {
        // No stored user id means nobody is logged in
        if (SPUtils.getLong(context,SPKeys.getUserInfoKey(context)) == 0L)
            // For example, if getLong gives 0L for the user info key, the login screen opens
            // instead of user info.
            toLoginActivity()
        else
            ARouter.getInstance().build(USER_INFO_ACTIVITY).navigation()
    }

    fun toAboutUsActivity() {
        ARouter.getInstance().build(ACTIVITY_ABOUT_US).navigation()
    }

    fun toFeedbackActivity() {
        ARouter.getInstance().build(ACTIVITY_FEEDBACK).navigation()
    }

    fun toMainActivity() {
        ARouter.getInstance().build(MAIN_ACTIVITY).navigation()
    }

    /**
     * The destination reads the "index" int extra; the no-argument overload sends no index at all.
     */
    fun toMainActivity(index: Int) {
        ARouter.getInstance().build(MAIN_ACTIVITY)
                .withInt("index", index)
                .navigation()
    }

    fun toSearchActivity() {
        ARouter.getInstance().build(ACTIVITY_SEARCH).navigation()
    }

    /**
     * Parcelable extras require Product, SportActive, News, Knowledge and Brand to implement
     * Parcelable.
     */
    fun toProductDetailActivity(product: Product) {
        ARouter.getInstance().build(ACTIVITY_PRODUCT_DETAIL)
                .withParcelable("product", product)
                .navigation()
    }

    fun toPlayGroundDetailActivity(businessId: String) {
        ARouter.getInstance().build(ACTIVITY_PLAYGROUND_DETAIL)
                .withString("businessId", businessId)
                .navigation()
    }

    fun toActiveDetailActivity(sportActive: SportActive) {
        ARouter.getInstance().build(ACTIVITY_ACTIVE_DETAIL)
                .withParcelable("sportActive", sportActive)
                .navigation()
    }

    /**
     * For example, toContainerActivity(p, "t", 2) sends messageType 2 together with path and
     * title, while a null messageType leaves that key out entirely.
     */
    fun toContainerActivity(path: String, title: String, messageType: Int? = null) {
        val bundle = Bundle()
        // putInt runs only for a non-null value, so the receiver can check whether the key exists.
        messageType?.let { bundle.putInt("messageType", messageType) }
        // with(bundle) comes before the withString calls so that path and title are written into
        // this bundle rather than into one it would replace.
        ARouter.getInstance().build(ACTIVITY_CONTAINER)
                .with(bundle)
                .withString("path", path)
                .withString("title", title)
                .navigation()
    }

    fun toNewsDetailActivity(news: News) {
        ARouter.getInstance().build(ACTIVITY_NEWS_DETAIL)
                .withParcelable("news", news)
                .navigation()
    }

    fun toKnowledgeDetailActivity(knowledge: Knowledge) {
        ARouter.getInstance().build(ACTIVITY_KNOWLEDGE_DETAIL)
                .withParcelable("knowledge", knowledge)
                .navigation()
    }

    /**
     * The four like-list methods pass the type string through unchanged under the key "type".
     */
    fun toLikeProductActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_PRODUCT)
                .withString("type", type)
                .navigation()
    }

    fun toLikeNewsActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_NEWS)
                .withString("type", type)
                .navigation()
    }

    fun toLikeKnowledgeActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_KNOWLEDGE)
                .withString("type", type)
                .navigation()
    }

    fun toLikeActiveActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_ACTIVE)
                .withString("type", type)
                .navigation()
    }

    fun toSafeActivity() {
        ARouter.getInstance().build(ACTIVITY_SAFE).navigation()
    }

    /**
     * The brand is passed whole, so the destination needs no further lookup by id.
     */
    fun toBrandActivity(brand: Brand) {
        ARouter.getInstance().build(ACTIVITY_BRAND)
                .withParcelable("brand", brand)
                .navigation()
    }

    fun toRecycleActivity() {
        ARouter.getInstance().build(ACTIVITY_RECYCLE).navigation()
    }

    /**
     * Takes no arguments; the destination gets no extras.
     */
    fun toRecycleOrderActivity() {
        ARouter.getInstance().build(ACTIVITY_RECYCLE_ORDER).navigation()
    }
}
