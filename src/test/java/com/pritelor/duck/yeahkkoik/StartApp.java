/*
 * Lays out the cover activity and walks its view tree recursively, printing each visible TextView
 * that has text. It then draws the decor view into an ARGB_8888 bitmap of the view's own size and
 * writes it at full quality to a PNG file. Native graphics mode is what lets Canvas drawing
 * produce real pixels under Robolectric.
 */
package com.pritelor.duck.yeahkkoik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** 启动命令（mvn -q test -Pstart）：打开封面界面，打印可见的按钮和文字，截图到 target/start.png */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends TestBase {
	@Test
	public void start() throws Exception {
		View root = open(fengmianActivity.class).getWindow().getDecorView();
		print(root);
		// The size comes from the layout done by open(); a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图: target/start.png");
	}

	private static void print(View v) {
		// Returning here also skips the whole subtree, so children of a GONE or INVISIBLE
		// container are never printed, even when they are VISIBLE themselves.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
