package ec02.log;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * RollingFileAppender extends FileAppender to backup the log files when they reach a certain size
 * or when a new day begins.
 */
public class RollingFileAppender extends FileAppender
{
	public RollingFileAppender()
	{}

	public RollingFileAppender(Layout layout, String filename, boolean append) throws IOException
	{
		super(layout, filename, append);
	}

	public RollingFileAppender(Layout layout, String filename) throws IOException
	{
		super(layout, filename);
	}

	/** The default maximum file size is 10MB. */
	protected long maxFileSize = 10 * 1024 * 1024;

	/**
	 * There is one backup file by default.
	 */
	protected int maxBackupIndex = 1;

	/**
	 * Get the maximum backup file index.
	 */
	public int getMaxBackupIndex()
	{
		return maxBackupIndex;
	}

	/**
	 * Get the maximum size that the output file is allowed to reach before being
	 * rolled over to backup files.
	 */
	public long getMaximumFileSize()
	{
		return maxFileSize;
	}

	/**
	 * Opens the log file. When appending, the counting writer starts from the
	 * current length of the file.
	 */
	@Override
    public synchronized void setFile(String fileName, boolean append, boolean useBufferedIO,
		int bufferSize) throws IOException
	{
		// The cast below requires qw to be the CountingQuietWriter that setQWForFiles creates.
		super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
		// When appending, the count starts from the bytes already on disk, so the size limit
		// covers the whole file.
		if (append)
		{
			File f = new File(fileName);
			((CountingQuietWriter) qw).setCount(f.length());
		}
	}

	/**
	 * Set the maximum backup file index.
	 */
	public void setMaxBackupIndex(int maxBackups)
	{
		this.maxBackupIndex = maxBackups;
	}

	/**
	 * Set the maximum size that the output file is allowed to reach before being rolled
	 * over to backup files.
	 * <p>
	 * This method is equivalent to {@link #setMaxFileSize} except that it is required for
	 * differentiating the setter taking a <code>long</code> argument from the setter
	 * taking a <code>String</code> argument by the JavaBeans {@link java.beans.Introspector
	 * Introspector}.
	 * 
	 * @see #setMaxFileSize(String)
	 */
	public void setMaximumFileSize(long maxFileSize)
	{
		this.maxFileSize = maxFileSize;
	}

	/**
	 * Set the maximum size that the output file is allowed to reach before being rolled
	 * over to backup files.
	 * <p>
	 * In configuration files, the <b>MaxFileSize</b> option takes an long integer in the
	 * range 0 - 2^63. You can specify the value with the suffixes "KB", "MB" or "GB" so
	 * that the integer is interpreted being expressed respectively in kilobytes,
	 * megabytes or gigabytes. For example, the value "10KB" will be interpreted as 10240.
	 */
	public void setMaxFileSize(String value)
	{
		// An unparsable value leaves the limit one byte above its previous value.
		maxFileSize = OptionConverter.toFileSize(value, maxFileSize + 1);
	}

	protected void setQWForFiles(Writer writer)
	{
		// The counting writer lets subAppend read the file size without touching the disk.
		this.qw = new CountingQuietWriter(writer, errorHandler);
	}

	/**
	 * These initializers run on construction, so nextDate starts at the coming local midnight.
	 */
	private long nextDate = getNextDate();
	private long lastDate = getCurrentDate();

	/**
	 * Index suffix used when naming the next backup file.
	 */
	protected int fileIndex = 1;

	protected void subAppend(LoggingEvent event)
	{
		File logFile = new File(fileName);
		// If the file was removed while open, a new empty file is created at the same path.
		if (!logFile.exists())
		{
			try
			{
				setFile(fileName, false, bufferedIO, bufferSize);
			}
			catch (Exception e)
			{
				LogLog.error("", e);
			}
		}

		// If the file was last written before today's midnight, nextDate is pulled back so the
		// next check rolls over at once. lastDate takes the file's own time, so the backup is
		// named for the day its entries were written.
		if (logFile.lastModified() < getCurrentDate())
		{
			nextDate = getCurrentDate();
			lastDate = logFile.lastModified();
		}

		if ((fileName != null) && (qw != null))
		{
			long size = ((CountingQuietWriter) qw).getCount();
			// The date rollover takes precedence over the size rollover. At most one rollover
			// happens per event.
			if (System.currentTimeMillis() >= nextDate)
			{ // new day begun?
				rollOver(true);
				nextDate = getNextDate();
				lastDate = getCurrentDate();
			}
			else if (size >= maxFileSize)
			{
				rollOver(false);
			}
		}

		// The event is written after any rollover, so it lands in the fresh file.
		super.subAppend(event);
	}

	/**
	 * Rollover the current file to a new file.
	 */
	public void rollOver(boolean isMidNight)
	{
		File target = null;

		// The date is the digit string yyyyMMdd, computed in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		String dateString = "";
		if (isMidNight)
		{
			// A midnight rollover names the backup after the day that just ended, not the new day.
			dateString = dateFormat.format(Long.valueOf(lastDate));
		}
		else
		{
			dateString = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
		}
		
		// For "logs/app.log", backups become "logs/app_<date>.log", then "_1", "_2" and so on.
		// A name without ".log" keeps it whole and the suffix follows it: "app.txt_<date>".
		int index = fileName.indexOf(".log");
		if (index < 0)
		{
			index = fileName.length();
		}
		String backup = "";
		String log = "";
		backup = fileName.substring(0, index);
		log = fileName.substring(index);
		
		target = new File(backup + "_" + dateString + log);
		// The first backup of a day gets no index. When a second backup arrives, the unindexed one
		// is renamed to "_1" and later backups take "_2" and up.
		if (target.exists())
		{
			target.renameTo(new File(backup + "_" + dateString + "_" + "1" + log));
			fileIndex = 2;
			target = new File(backup + "_" + dateString + "_" + (fileIndex) + log);
		}
		else
		{
			target = new File(backup + "_" + dateString + "_" + "1" + log);
			if (!target.exists())
			{
				target = new File(backup + "_" + dateString + log);
			}
		}

		fileIndex = 1;
		// Probes upward until a free name is found, so no existing backup is overwritten.
		while (target.exists())
		{
			target = new File(backup + "_" + dateString + "_" + (++fileIndex) + log);
		}

		closeFile();

		File file = new File(fileName);

		// If the rename fails, the same file is reopened for appending. Its count stays at or
		// above the limit, so the next event tries the rollover again.
		boolean renameSucceeded = file.renameTo(target);
		// if file rename failed, reopen file with append = true
		if (!renameSucceeded)
		{
			try
			{
				this.setFile(this.fileName, true, bufferedIO, bufferSize);
			}
			catch (IOException e)
			{
				LogLog.error("setFile(" + fileName + ", true) call failed.", e);
			}
		}
		// if file rename succeeded, then open a new file.
		if (renameSucceeded)
		{
			try
			{
				this.setFile(fileName, false, bufferedIO, bufferSize);
			}
			catch (IOException e)
			{
				LogLog.error("setFile(" + fileName + ", false) call failed.", e);
			}
		}
	}

	/**
	 * Returns the miliseconds of the next date.
	 */
	private long getNextDate()
	{
		// Gives the next local midnight in the default time zone, which is the moment the next
		// date rollover is due.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, 1);
		return cal.getTime().getTime();
	}

	/**
	 * Returns the miliseconds of the current date.
	 */
	private long getCurrentDate()
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime().getTime();
	}
}
