package com.jallevio.garakuta.theme;

import com.jallevio.garakuta.playprobability.R;

/**
 * アプリに適用するテーマ
 * Serializable (as every enum is), so MainActivity can pass it in an Intent.
 */
public enum MaterialTheme {
    THEME_BLUE(R.style.AppTheme_Blue);

    private final int mThemeResId;

    MaterialTheme(int themeResId) {
        mThemeResId = themeResId;
    }

    /**
     * @return テーマのスタイルID
     */
    public int getThemeResId() {
        return mThemeResId;
    }

    /**
     * スタイルIDからテーマを探す
     * @param themeResId スタイルID
     * @return そのスタイルのテーマ、無ければnull
     */
    public static MaterialTheme Find(int themeResId) {
        for (MaterialTheme theme : values()) {
            if (theme.mThemeResId == themeResId) return theme;
        }
        return null;
    }
}
