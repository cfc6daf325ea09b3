/*
 * Configures log4j from properties so that a logger named rolling writes only to
 * ec02.log.RollingFileAppender in a temporary folder, then checks which backup files appear. The
 * cases cover rolling by size, a file name without .log, and a file last written on an earlier
 * day.
 */
package ec02.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollingFileAppenderTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void closeAppenders()
	{
		// Closes the appenders so the temporary files are released and no configuration leaks into
		// the next test.
		LogManager.resetConfiguration();
	}

	private Logger configure(String maxFileSize)
	{
		return configure("app.log", maxFileSize);
	}

	private Logger configure(String file, String maxFileSize)
	{
		Properties p = new Properties();
		p.setProperty("log4j.logger.rolling", "INFO, R");
		p.setProperty("log4j.additivity.rolling", "false");
		p.setProperty("log4j.appender.R", "ec02.log.RollingFileAppender");
		p.setProperty("log4j.appender.R.File", new File(dir.getRoot(), file).getPath());
		p.setProperty("log4j.appender.R.MaxFileSize", maxFileSize);
		p.setProperty("log4j.appender.R.layout", "org.apache.log4j.PatternLayout");
		// %m%n makes each file hold the bare message and a line separator; the expected text
		// assumes that separator is \n.
		p.setProperty("log4j.appender.R.layout.ConversionPattern", "%m%n");
		PropertyConfigurator.configure(p);
		return Logger.getLogger("rolling");
	}

	private String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}

	private static String day(long time)
	{
		return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
	}

	@Test
	public void rollsBySizeToDatedThenNumberedBackups() throws Exception
	{
		// A 10-byte limit is below the 15 bytes of each "event number N" line, so every later
		// write rolls the file first.
		Logger log = configure("10");
		for (int i = 1; i <= 4; i++) {
			log.info("event number " + i);
		}
		String today = day(System.currentTimeMillis());
		// Here the size rolls get numbered names from _1 up, and no unnumbered dated file is left.
		assertFalse(new File(dir.getRoot(), "app_" + today + ".log").exists());
		assertEquals("event number 1\n", read("app_" + today + "_1.log"));
		assertEquals("event number 2\n", read("app_" + today + "_2.log"));
		assertEquals("event number 3\n", read("app_" + today + "_3.log"));
		assertEquals("event number 4\n", read("app.log"));
	}

	@Test
	public void rollsAFileNamedWithoutLogSuffix() throws Exception
	{
		Logger log = configure("app.txt", "10");
		log.info("event number 1");
		log.info("event number 2");
		// Without a .log suffix, the date is appended after an underscore.
		assertEquals("event number 1\n", read("app.txt_" + day(System.currentTimeMillis())));
		assertEquals("event number 2\n", read("app.txt"));
	}

	@Test
	public void rollsAFileWrittenBeforeTodayToItsOwnDay() throws Exception
	{
		// 10MB keeps the size limit out of reach, so only the file's date can cause the roll.
		Logger log = configure("10MB");
		log.info("old");
		long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
		// Backdating the modification time makes the file look as if it was written three days
		// ago, so the next write rolls it to that day's name.
		new File(dir.getRoot(), "app.log").setLastModified(threeDaysAgo);
		log.info("new");
		assertEquals("old\n", read("app_" + day(threeDaysAgo) + ".log"));
		assertEquals("new\n", read("app.log"));
	}
}
