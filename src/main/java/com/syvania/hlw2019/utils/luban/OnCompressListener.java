package com.syvania.hlw2019.utils.luban;

import java.io.File;

/**
 * Callbacks of one Luban run, all on the main thread: onStart once, then onSuccess or onError
 * once per input file.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
