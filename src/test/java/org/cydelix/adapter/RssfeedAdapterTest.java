/*
 * Checks the feed grid adapter against a local HTTP server whose images differ only in width, so a
 * bitmap's width tells which URL it came from. One cell is filled, then reused for the next entry
 * to show that recycling replaces both title and image. It is reused once more for an entry with a
 * null title.
 */
package org.cydelix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritevel.tubemp3.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.cydelix.java.RssFeedDetails;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssfeedAdapterTest {

	/** Serves at /W a PNG W px wide. */
	private static HttpServer serveImages() throws Exception {
		// Port 0 lets the system pick a free port, which the test reads back for its URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A path of /20 yields a PNG 20 px wide; the height is fixed at 10.
			int width = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", png);
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Waits for the cell's image to be the one that is width px wide. */
	private static void assertImageWidth(int width, View cell) throws Exception {
		ImageView image = (ImageView) cell.findViewById(R.id.lcSongImage);
		// Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so that
		// the loader's posted setImageBitmap can run.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The check is repeated after the loop, so a timeout fails with the expected and actual
		// widths.
		assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	private static String title(View cell) {
		return ((TextView) cell.findViewById(R.id.lcSongTitle)).getText().toString();
	}

	@Test
	public void cellsShowEntryTitlesAndImages() throws Exception {
		HttpServer server = serveImages();
		String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The three entries point at 20, 30 and 40 px images, and the third has no title.
		RssfeedAdapter adapter = new RssfeedAdapter(activity, Arrays.asList(new RssFeedDetails("First", host + "20"),
				new RssFeedDetails("Second", host + "30"), new RssFeedDetails(null, host + "40")));
		GridView grid = new GridView(activity);
		View first = adapter.getView(0, null, grid);
		assertEquals("First", title(first));
		assertImageWidth(20, first);
		View second = adapter.getView(1, first, grid);
		// The adapter must fill the convertView it is given rather than inflate a new cell.
		assertSame(first, second);
		assertEquals("Second", title(second));
		// The recycled cell must switch to the 30 px image rather than keep the 20 px one.
		assertImageWidth(30, second);
		adapter.getView(2, second, grid);
		// A null title leaves the reused cell's previous text in place.
		assertEquals("Second", title(second));
		// A delay of zero stops the server at once.
		server.stop(0);
	}
}
