/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * The private conversation with the targetId of the host activity's rong://…/conversation/private
 * URI: its messages (marked read while shown, reloaded every 2 s) and the input bar, whose "+"
 * opens the panel of the extension modules' plugins.
 */
public class ConversationFragment extends Fragment {
    private static final long REFRESH_MS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The list is fetched again every REFRESH_MS while the fragment is resumed, unlike the real
     * kit, which adds messages to the list as they are received.
     */
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };
    private String targetId;
    private MessageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fragment_conversation, container, false);
        targetId = getActivity().getIntent().getData().getQueryParameter("targetId");
        adapter = onResolveAdapter(getActivity());
        ((ListView) view.findViewById(R.id.rc_list)).setAdapter(adapter);

        final EditText input = view.findViewById(R.id.rc_edit_text);
        view.findViewById(R.id.rc_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input.getText())) {
                    return;
                }
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
                        TextMessage.obtain(input.getText().toString()), new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                input.setText("");
                                refresh();
                            }

                            // A failed send is dropped silently and the typed text stays in the
                            // input; the real kit shows the message with a failed status.
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
            }
        });

        final RongExtension extension = view.findViewById(R.id.rc_extension);
        final ViewGroup panel = view.findViewById(R.id.rc_plugin_panel);
        view.findViewById(R.id.rc_plugin_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(Conversation.ConversationType.PRIVATE)) {
                TextView item = (TextView) inflater.inflate(R.layout.rc_plugin_item, panel, false);
                item.setText(plugin.obtainTitle(getActivity()));
                item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getActivity()), null, null);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(ConversationFragment.this, extension);
                    }
                });
                panel.addView(item);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresher);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refresher);
        super.onPause();
    }

    /** The adapter of the message list; subclasses may supply their own. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    private void refresh() {
        RongIMClient.getInstance().readMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                adapter.setMessages(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }
}
