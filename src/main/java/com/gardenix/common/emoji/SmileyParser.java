package com.gardenix.common.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set of the chat: the drawables emoji_01, emoji_02, ... each written in a message as
 * its code "[emoji_NN]". replace4List shows the codes of a text as the emoji pictures.
 */
public class SmileyParser {
	private static final Pattern CODE = Pattern.compile("\\[emoji_\\d{2}\\]");
	private Context context;

	public SmileyParser(Context context) {
		this.context = context;
	}

	private int resIdOf(String code) {
		return context.getResources().getIdentifier(code.substring(1, code.length() - 1), "drawable", context.getPackageName());
	}

	/**
	 * Every emoji, in the order of their numbers.
	 */
	public EmojiInfo[] readExpression() {
		ArrayList list = new ArrayList();
		for (int i = 1; i < 100; i++) {
			String code = "[emoji_" + (i < 10 ? "0" + i : String.valueOf(i)) + "]";
			int id = resIdOf(code);
			if (id == 0) {
				break;
			}
			EmojiInfo info = new EmojiInfo();
			info.resName = code;
			info.resId = id;
			list.add(info);
		}
		return (EmojiInfo[]) list.toArray(new EmojiInfo[list.size()]);
	}

	/**
	 * The text with each emoji code drawn as its picture, at a size for list and chat text; null
	 * gives an empty text.
	 */
	public CharSequence replace4List(CharSequence text) {
		if (text == null) {
			return "";
		}
		SpannableString ss = new SpannableString(text);
		Matcher m = CODE.matcher(text);
		int size = Utils.getRealPixel2(40);
		while (m.find()) {
			int id = resIdOf(m.group());
			if (id != 0) {
				Drawable d = context.getResources().getDrawable(id);
				d.setBounds(0, 0, size, size);
				ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}
}
