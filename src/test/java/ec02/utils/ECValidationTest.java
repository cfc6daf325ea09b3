/*
 * Checks ECValidation's validators on raw data, log configurations, the cold configuration and
 * single values, asserting the exact message of each ECValidationException. The fails helper runs
 * a lambda and requires that exception with that message.
 */
package ec02.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec02.af.data.EquinoxRawData;
import ec02.data.AFLogConf;
import ec02.data.Log3rdParty;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ECValidationTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Unlike Runnable, run may throw checked exceptions, so the validators can be called from
	 * lambdas.
	 */
	private interface Check
	{
		void run() throws Exception;
	}

	private static void fails(String message, Check check) throws Exception
	{
		try {
			check.run();
			// The AssertionError from fail is not an ECValidationException, so it passes through
			// the catch and fails the test; any other exception propagates too.
			fail("no ECValidationException, expected: " + message);
		} catch (ECValidationException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void validateOutgoingRawDataNeedsToNameTypeAndCtype() throws Exception
	{
		final EquinoxRawData full = new EquinoxRawData();
		full.addRawDataAttribute("to", "C.1");
		full.addRawDataAttribute("name", "n");
		full.addRawDataAttribute("type", "request");
		full.addRawDataAttribute("ctype", "text/plain");
		ECValidation.validate(Arrays.asList(full));

		full.removeAttr("type");
		fails("<type> value not found", () -> ECValidation.validate(Arrays.asList(full)));
		// An empty raw data reports <to>, so to is checked before the other attributes.
		fails("<to> value not found", () -> ECValidation.validate(Arrays.asList(new EquinoxRawData())));
	}

	@Test
	public void validateAFLogConfNeedsEveryPropertyAndANewFile() throws Exception
	{
		final AFLogConf conf = new AFLogConf("app");
		conf.addProperty("LogLevel", "DEBUG");
		conf.addProperty("Filename", "app.log");
		conf.addProperty("TargetDirectory", dir.getRoot().getPath());
		conf.addProperty("LogPattern", "%m%n");
		// A missing property is reported as the log name, a colon, and the missing property.
		fails("app : <DatePattern> not found", () -> ECValidation.validate(conf));

		conf.addProperty("DatePattern", "yyyyMMdd");
		assertTrue(ECValidation.validate(conf));
		// validate also requires that the log file, Filename inside TargetDirectory, does not
		// exist yet.
		new File(dir.getRoot(), "app.log").createNewFile();
		try {
			ECValidation.validate(conf);
			fail("an existing log file was accepted");
		} catch (FileExistException e) {
			assertEquals("app : file name is existed", e.getMessage());
		}
	}

	@Test
	public void validateColdConfigurationNeedsHomeDirectoryAlone() throws Exception
	{
		final Map<String, Map<String, String>> cold = new HashMap<String, Map<String, String>>();
		fails("cold configuration value not found", () -> ECValidation.validate(cold));
		cold.put("HomeDirectory", Collections.singletonMap("value", ""));
		// An empty HomeDirectory value is rejected, just as a missing one is.
		fails("value:value NOT FOUND", () -> ECValidation.validate(cold));
		cold.put("HomeDirectory", Collections.singletonMap("value", "/opt/app"));
		assertTrue(ECValidation.validate(cold));
		cold.put("Listener", Collections.<String, String>emptyMap());
		// An extra key such as Listener is rejected, with its name as the message.
		fails("Listener", () -> ECValidation.validate(cold));
		cold.remove("HomeDirectory");
		// With only Listener left, the missing HomeDirectory is reported, so that check runs
		// first.
		fails("HomeDirectory NOT FOUND", () -> ECValidation.validate(cold));
	}

	@Test
	public void validateLog3rdPartyNeedsAPackageAndALevel() throws Exception
	{
		final Log3rdParty log = new Log3rdParty();
		log.addProperty("org.example", "warn");
		assertTrue(ECValidation.validate(log));
		log.addProperty("org.other", "WARNING");
		// warn passes, while WARNING is not accepted as a valid level.
		fails("org.other : level is not valid", () -> ECValidation.validate(log));
	}

	@Test
	public void valueChecks() throws Exception
	{
		assertTrue(ECValidation.isPositiveNumber("10"));
		// Leading zeros and empty text do not count as positive numbers.
		assertFalse(ECValidation.isPositiveNumber("007"));
		assertFalse(ECValidation.isPositiveNumber(""));

		ECValidation.isValidFileSize("1024");
		ECValidation.isValidFileSize("512MB");
		// Zero, fractions, trailing text and null all fail with the same message; the loop
		// variable is final so each lambda can capture it.
		for (final String size : new String[] {"0MB", "1.5GB", "5MBx", null}) {
			fails("LogMaxFileSize default : 1GB", () -> ECValidation.isValidFileSize(size));
		}

		assertTrue(ECValidation.isBooleanValue("false"));
		// isBooleanValue is case-sensitive: TRUE is rejected.
		assertFalse(ECValidation.isBooleanValue("TRUE"));
		// An empty log level counts as valid, while null does not.
		assertTrue(ECValidation.isLogLevelConfig(""));
		assertFalse(ECValidation.isLogLevelConfig(null));
	}
}
