/*
 * Binds and clears the list field of an ArticleTabFragment: the constructor looks up
 * recycler_article in the given root view as an LRecyclerView, and unbind sets that field and the
 * held target back to null.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;

public class ArticleTabFragment_ViewBinding<T extends ArticleTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerArticle = Utils.findRequiredViewAsType(source, R.id.recycler_article, "field 'mRecyclerArticle'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerArticle = null;

    this.target = null;
  }
}
