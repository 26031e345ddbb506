/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls. The IM cloud is the app's backend
 * (BuildConfig.API_BASE_URL), reached through RongIMClient.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Taps in the conversation screen; returning false leaves them to the kit. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    /** Taps in a conversation list; returning false leaves them to the kit. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static RongIM instance;
    /** The registered message row providers, in the order of registration. */
    private final List<IContainerItemProvider.MessageProvider> messageTemplates = new ArrayList<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private UserInfo currentUserInfo;
    private boolean attachUserInfo;
    private ConversationBehaviorListener conversationBehaviorListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;

    /** Starts the kit over, with the app's backend as the IM cloud. */
    public static void init(Context context) {
        String cloud;
        try {
            // The IM cloud comes from the app's BuildConfig.API_BASE_URL, read by reflection, and
            // init throws IllegalStateException if that class or field is missing; the real kit
            // instead reads an app key from the manifest and talks to RongCloud's servers.
            cloud = (String) Class.forName(context.getPackageName() + ".BuildConfig").getField("API_BASE_URL").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no BuildConfig.API_BASE_URL", e);
        }
        RongIMClient.init(cloud);
        // Only TextMessage and the private conversation row provider are registered at start,
        // unlike the real kit, which registers its built-in message types and row providers
        // itself.
        RongIMClient.getInstance().registerMessageType(TextMessage.class);
        RongExtensionManager.init();
        instance = new RongIM();
        instance.registerConversationTemplate(new PrivateConversationProvider());
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    /** Shows the provider's ProviderTag.messageContent with it, in place of any earlier one. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        Class<?> type = provider.getClass().getAnnotation(ProviderTag.class).messageContent();
        IContainerItemProvider.MessageProvider old = instance.getMessageTemplate(type);
        if (old != null) {
            instance.messageTemplates.remove(old);
        }
        instance.messageTemplates.add(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
        instance.userCache.clear();
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        conversationTemplates.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        if (currentUserInfo != null && currentUserInfo.getUserId().equals(userInfo.getUserId())) {
            currentUserInfo = userInfo;
        }
    }

    /** Whether sent messages carry the current user's name and portrait. */
    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    /** Opens the conversation screen: rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        if (TextUtils.isEmpty(targetUserId)) {
            throw new IllegalArgumentException("no target id");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        if (attachUserInfo) {
            content.setUserInfo(currentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(type, targetId, content, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void setMessageExtra(int messageId, String value, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageExtra(messageId, value, callback);
    }

    /** Kit-internal: the provider that shows this content type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        for (IContainerItemProvider.MessageProvider provider : messageTemplates) {
            if (provider.getClass().getAnnotation(ProviderTag.class).messageContent() == type) {
                return provider;
            }
        }
        return null;
    }

    /** Kit-internal: the message row providers; a row's view type is its provider's index. */
    public List<IContainerItemProvider.MessageProvider> getMessageTemplates() {
        return messageTemplates;
    }

    /** Kit-internal: the provider of the conversation type's rows. */
    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        return conversationTemplates.get(type);
    }

    /** Kit-internal: the cached user info, else the provider's. */
    public UserInfo getUserInfo(String userId) {
        // The provider is called synchronously on the caller's thread, and its answer comes back
        // at once; the real kit fetches user info off the main thread and refreshes the views when
        // it arrives.
        UserInfo user = userCache.get(userId);
        if (user == null && userInfoProvider != null) {
            user = userInfoProvider.getUserInfo(userId);
            if (user != null && cacheUserInfo) {
                userCache.put(userId, user);
            }
        }
        return user;
    }

    /** Kit-internal. */
    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** Kit-internal. */
    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }
}
