/*
 * Runs one pass of a scheduled task on a timer thread. It fetches the item list from Amazon or
 * eBay, as the task's search type decides. It then tweets up to postCount items, starting at the
 * stored position and wrapping to the top of the list. Finally it stamps the task's last update,
 * saves the options and asks the Swing thread to repaint the task table. The position is kept in
 * this instance, so the next run continues from it.
 */
package com.ixvozo.entity;

import com.ixvozo.Options;
import com.ixvozo.entity.enumiration.SearchTypeEnum;
import com.ixvozo.gui.MainWindow;
import com.ixvozo.utils.AmazonUtil;
import com.ixvozo.utils.BitlyUtil;
import com.ixvozo.utils.EbayUtil;
import com.ixvozo.utils.TwitterUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One run of a task: reads the feed again and tweets the next postCount items, each at most once,
 * going on where the last run stopped and starting over at the top when the feed runs out.
 */
public class Schedule extends TimerTask {

	static Logger logger = LoggerFactory.getLogger(Schedule.class);

	private Task task;
	/**
	 * Feed position of the next item to tweet.
	 */
	private int position;

	public Schedule(int position) {
		this.position = position;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	@Override
	public void run() {
		List<ImageRecord> list = null;
		try {
			if (task.getSearchType() == SearchTypeEnum.AMAZON) {
				// Amazon lookups pass the task's affiliate id. Every other search type goes to
				// eBay with the country code and seller id.
				list = AmazonUtil.getImages(task.getSearchTerm(), task.getAffilateId().getId());
			} else {
				list = EbayUtil.getImages(task.getSearchTerm(), "YOUR_EBAY_CAMPAIGN_ID",
						task.getEbayCountryCode().getCountryCode(), task.getSellerId());
			}
		} catch (Exception e) {
			// On a fetch failure the run stops here. The position, the last-update stamp and the
			// saved options all stay as they were.
			logger.error("Schedule feed error: {}", e.toString());
			return;
		}
		if (list.isEmpty()) {
			logger.info("Schedule found no items. Task:{}", task.getSearchTerm());
			return;
		}
		// The loop is capped at the list size, so one run never posts an item twice. Example: size
		// 5, postCount 3, position 4 posts items 4, 0 and 1, and leaves the position at 2.
		for (int i = 0; i < Math.min(task.getPostCount(), list.size()); i++) {
			if (position >= list.size()) {
				position = 0;
			}
			post(list.get(position++));
		}
		task.setLastUpdate(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		Options.getInstance().save();
		// This method runs on the timer thread, so the table repaint is queued onto the Swing
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainWindow.getInstance().taskTable.repaint();
			}
		});
	}

	private void post(ImageRecord imageRecord) {
		StringBuilder text = new StringBuilder();
		if (task.getKeyword() != null) {
			// Splits the keyword on runs of whitespace and adds a leading # to each word. For
			// example, " red  shoes" becomes "#red #shoes".
			for (String word : task.getKeyword().trim().split("\\s+")) {
				if (!word.isEmpty()) {
					text.append('#').append(word).append(' ');
				}
			}
		}
		if (Boolean.TRUE.equals(task.getIncludeDescription())) {
			text.append(imageRecord.getTitle());
		}
		String tweet = text.toString().trim();
		// Only the hashtags and title are cut to 120 characters. The space and the short link are
		// added after the cut.
		if (tweet.length() > 120) {
			tweet = tweet.substring(0, 120);
		}
		tweet = tweet + " " + BitlyUtil.shorten(imageRecord.getAffilatedUrl());
		try {
			if (Boolean.TRUE.equals(task.getIncludePicture()) && imageRecord.getImage() != null) {
				File file = File.createTempFile("schedule", ".png");
				// The picture must be an ImageIcon backed by a BufferedImage. Any other kind
				// throws inside the try, and that failure is logged like a failed tweet.
				ImageIO.write((BufferedImage) ((ImageIcon) imageRecord.getImage()).getImage(), "PNG", file);
				TwitterUtil.updateStatusWithMedia(tweet, file, task.getUser());
				file.delete();
			} else {
				TwitterUtil.updateStatus(tweet, task.getUser());
			}
		} catch (Exception e) {
			// A failed post is logged and skipped. The caller's loop goes on with the next item,
			// and the position still moves past this one.
			logger.error("Schedule tweet failed: {} {}", tweet, e.toString());
		}
	}
}
