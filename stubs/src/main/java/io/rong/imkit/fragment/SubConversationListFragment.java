/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * The private conversations, latest first, in rows of the registered ConversationProvider; a tap
 * opens the conversation unless the ConversationListBehaviorListener takes it.
 */
public class SubConversationListFragment extends Fragment {
    private ArrayAdapter<UIConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final IContainerItemProvider.ConversationProvider<UIConversation> provider =
                RongIM.getInstance().getConversationTemplate(Conversation.ConversationType.PRIVATE.getName());
        adapter = new ArrayAdapter<UIConversation>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView == null ? provider.newView(getContext(), parent) : convertView;
                provider.bindView(view, position, getItem(position));
                return view;
            }
        };
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        // Only plain taps reach the ConversationListBehaviorListener here; long clicks and
        // portrait taps never call it, unlike the real conversation list.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                    String targetId = conversation.getConversationTargetId();
                    RongIM.getInstance().startPrivateChat(getActivity(), targetId, provider.getTitle(targetId));
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation conversation : conversations) {
                    // Keeps the user info that the target's latest message carries, for the row's name and portrait.
                    UserInfo sender = conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getUserInfo();
                    if (sender != null && sender.getUserId().equals(conversation.getTargetId())) {
                        RongIM.getInstance().refreshUserInfoCache(sender);
                    }
                    adapter.add(new UIConversation(conversation));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }
}
