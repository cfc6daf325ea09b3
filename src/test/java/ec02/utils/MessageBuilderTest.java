/*
 * Builds messages through MessageBuilder and compares the text with expected XML. The cases cover
 * the header and raw data, the OutgoingMsgEncode switch, the log, stat and alarm parts, the E01
 * forms under E01BackwardCompatibility, and the error and reject replies. Switches are set by
 * loading ConfigLoader, a process-wide singleton, so each test sets what it needs and the after
 * hook turns both off again.
 */
package ec02.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.EAlarmCategory;
import ec02.enums.EAlarmSeverity;
import ec02.enums.EAlarmType;
import ec02.enums.ECommandName;
import ec02.exception.MessageBuilderException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class MessageBuilderTest
{
	@After
	public void switchesOff()
	{
		switches(false, false);
	}

	/**
	 * Values are written as "true" or "false", and ConfigLoader treats only "true" as on.
	 */
	private static void switches(boolean encode, boolean backwardCompat)
	{
		Map<String, Map<String, String>> config = new HashMap<String, Map<String, String>>();
		config.put("OutgoingMsgEncode", Collections.singletonMap("value", String.valueOf(encode)));
		config.put("E01BackwardCompatibility", Collections.singletonMap("value", String.valueOf(backwardCompat)));
		ConfigLoader.getInstance().load(config);
	}

	private static EquinoxRawData raw(String... attributes)
	{
		EquinoxRawData raw = new EquinoxRawData();
		// Arguments pair up as a name followed by its value; an odd count runs past the end of the
		// array.
		for (int i = 0; i < attributes.length; i += 2) {
			raw.addRawDataAttribute(attributes[i], attributes[i + 1]);
		}
		return raw;
	}

	private static EquinoxProperties props()
	{
		EquinoxProperties props = new EquinoxProperties();
		props.setApplicationName("APP");
		props.setState("s1");
		// With state s1 and seq 3, this instance renders as s1::<i>::3.
		props.setInstance("<i>");
		props.setInstanceSeq(3);
		return props;
	}

	private static String build(EquinoxProperties props, DataBuffer buffer) throws MessageBuilderException
	{
		MessageBuilder builder = new MessageBuilder(props, buffer);
		builder.buildMessage();
		return builder.getResultMessage();
	}

	@Test
	public void buildsTheReplyWithHeaderRawDataAndInstance() throws Exception
	{
		EquinoxProperties props = props();
		props.setFrom("APP.ES00.1");
		props.setSession("s-1");
		props.setVia("v");
		props.setTimeout("30");
		EquinoxRawData text = raw("to", "C.1", "name", "a&b", "ctype", "text/plain");
		text.setRawDataMessage("hello");
		EquinoxRawData html = raw("to", "C.2", "ctype", "text/html", "invoke", "inv2");
		html.setRawDataMessage(" <b>hi</b> ");
		props.getRawDatas().add(text);
		props.getRawDatas().add(html);

		// The header order is diag, from, ret, session, via, timeout. Raw data attributes keep
		// their added order, an invoke, whether given or default_invoke, comes last, and with
		// encoding off the attribute values and the instance stay unescaped. A text/html body is
		// trimmed, escaped and written as the val attribute of an empty element.
		assertEquals("<?xml version=\"1.0\" encoding=\"tis-620\" ?>"
				+ "<EquinoxMessage diag=\"\" from=\"APP.ES00.1\" ret=\"0\" session=\"s-1\" via=\"v\" timeout=\"30\" >"
				+ "<EquinoxRawData to=\"C.1\" name=\"a&b\" ctype=\"text/plain\"  invoke=\"default_invoke\" >hello</EquinoxRawData>"
				+ "<EquinoxRawData to=\"C.2\" ctype=\"text/html\" val=\"&lt;b&gt;hi&lt;/b&gt;\" invoke=\"inv2\" ></EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"s1::<i>::3\" /></EquinoxInstance></EquinoxMessage>",
				build(props, new DataBuffer()));
	}

	@Test
	public void outgoingMsgEncodeEncodesEveryValueAndTimeoutIsNoneUntilSet() throws Exception
	{
		switches(true, false);
		EquinoxProperties props = props();
		props.getRawDatas().add(raw("name", "a&b"));
		DataBuffer buffer = new DataBuffer();
		buffer.addLog(new LogData("l", "x<y", null));

		String msg = build(props, buffer);
		// With encoding on, a timeout that was never set is written as none, and raw data
		// attributes, log values and the instance are all escaped.
		assertTrue(msg, msg.contains(" timeout=\"none\" >"));
		assertTrue(msg, msg.contains("<EquinoxRawData name=\"a&amp;b\" "));
		assertTrue(msg, msg.contains("<log name=\"l\" value=\"x&lt;y\"/>"));
		assertTrue(msg, msg.contains("<value val=\"s1::&lt;i&gt;::3\" />"));
	}

	@Test
	public void logStatAndAlarmPartsGoOneRawDataPerService() throws Exception
	{
		DataBuffer buffer = new DataBuffer();
		buffer.addLog(new LogData("l1", "v1", "svc"));
		buffer.addLog(new LogData("l2", "v2", null));
		buffer.addLog(new LogData("l3", "v3", "svc"));
		buffer.addStat(new StatData("s1", "count", ""));
		buffer.addAlarm(new AlarmData("a1", new String[] {"a", "b", "c"}, "net", EAlarmSeverity.CRITICAL, EAlarmCategory.COMMUNICATION, EAlarmType.CLEAR));

		String msg = build(props(), buffer);
		// Logs with the same service share one raw data in the order added, sent to APP.E06 plus
		// the service; a null service gives .0.
		assertTrue(msg, msg.contains("<EquinoxRawData to=\"APP.E06.svc\" name=\"EQLOG\" type=\"noreply\" >"
				+ "<log name=\"l1\" value=\"v1\"/><log name=\"l3\" value=\"v3\"/></EquinoxRawData>"));
		assertTrue(msg, msg.contains("<EquinoxRawData to=\"APP.E06.0\" name=\"EQLOG\" type=\"noreply\" >"
				+ "<log name=\"l2\" value=\"v2\"/></EquinoxRawData>"));
		// An empty service also gives .0.
		assertTrue(msg, msg.contains("<EquinoxRawData to=\"APP.E04.0\" name=\"EQSTAT\" type=\"noreply\" >"
				+ "<stats name=\"s1\" type=\"count\"/></EquinoxRawData>"));
		// Alarm values are joined with "|", and the enums appear as their lowercase words.
		assertTrue(msg, msg.contains("<EquinoxRawData to=\"APP.E03.net\" name=\"EQALARM\" type=\"noreply\" >"
				+ "<alarm name=\"a1\" value=\"a|b|c\" severity=\"critical\" category=\"communication\" type=\"clear\" /></EquinoxRawData>"));
	}

	private static DataBuffer e01(E01Data data)
	{
		DataBuffer buffer = new DataBuffer();
		buffer.addE01Command(data);
		return buffer;
	}

	@Test
	public void e01MessageNestsForeignKeysAndConvertsIpKeys() throws Exception
	{
		switches(false, true);
		E01Data data = new E01Data("m1");
		data.setCmdName(ECommandName.ADD);
		data.setExpire(60);
		data.setData("d");
		data.addKeyObjectToList(new KeyObject("ip", "192.168.1.10", "NULL"));
		data.addKeyObjectToList(new KeyObject("sub", "10.0.0.0/16"));
		DataBuffer buffer = e01(data);
		buffer.setInvoke("inv");

		assertTrue(build(props(), buffer).contains("<EquinoxRawData to=\"APP.E01.0\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"inv\" >"
				+ "<message command=\"add\" id=\"m1\" expire=\"60\" objecttype =\"ip\" key0=\"11000000101010000000000100001010\" key1=\"\" key2=\"\" key3=\"\" key4=\"\" >"
				+ "<foreign objecttype =\"sub\" key0=\"0000101000000000\" key1=\"\" key2=\"\" key3=\"\" key4=\"\" >"
				+ "<data value=\"d\"/></foreign></message></EquinoxRawData>"));

		switches(false, false);
		// With the switch off, NULL is sent unchanged.
		assertTrue(build(props(), buffer).contains(" key1=\"NULL\" "));
	}

	@Test
	public void e01ExtMessageAndAtomicForms() throws Exception
	{
		switches(false, true);
		E01Data ext = new E01Data("x1");
		ext.setCmdName(ECommandName.REPLACE);
		ext.extendMessage();
		ext.setData("v");
		ext.setKeyObject(new KeyObject("t", "1.2.3.4", "null", "k"));
		DataBuffer buffer = e01(ext);
		buffer.setE01Resource("r1");
		E01Data increase = new E01Data("a1");
		increase.setCmdName(ECommandName.INCREASE);
		increase.isAtomicMessage(true);
		increase.setAtomicName("cnt");
		increase.setAtomicValue(5);
		increase.setAtomicMin(0L);
		increase.setAtomicMax(10L);
		buffer.addE01Command(increase);
		E01Data delete = new E01Data();
		delete.setCmdName(ECommandName.DELETE);
		delete.isAtomicMessage(true);
		delete.setAtomicName("cnt");
		delete.setAtomicValue(5);
		buffer.addE01Command(delete);

		assertTrue(build(props(), buffer).contains("invoke=\"default_invoke\" >"
				+ "<ext-message command=\"replace\" id=\"x1\" objecttype=\"t\" key=\"00000001000000100000001100000100,,k\" data=\"v\"/>"
				+ "<atomic command=\"increase\" name=\"cnt\" id=\"a1\" value=\"5\" min=\"0\" max=\"10\" />"
				+ "<atomic command=\"delete\" name=\"cnt\" /></EquinoxRawData>"));
	}

	@Test
	public void negativeE01ExpireFailsTheBuild() throws Exception
	{
		// Both the nested form and the extended form must reject a negative expire.
		for (boolean extend : new boolean[] {false, true}) {
			E01Data data = new E01Data("m1");
			data.setCmdName(ECommandName.SEARCH);
			data.setExpire(-1);
			data.addKeyObjectToList(new KeyObject("t", "k"));
			if (extend) {
				data.extendMessage();
			}
			MessageBuilder builder = new MessageBuilder(props(), e01(data));
			try {
				builder.buildMessage();
				fail("negative expire was accepted");
			} catch (MessageBuilderException e) {
				// A failed build leaves the result message empty.
				assertEquals("", builder.getResultMessage());
			}
		}
	}

	@Test
	public void createErrorMessageTurnsTheRequestBack()
	{
		// The reply goes back to the request's from, is sent from its to minus the last dot part,
		// and carries ret 1, the internal error diag and type response.
		assertEquals("<EquinoxMessage from=\"APP.ES00\" ret=\"1\"  diag=\"ec02 internal error\"  >"
				+ "<EquinoxRawData to=\"APP.E01.0\"  type=\"response\"  >q</EquinoxRawData></EquinoxMessage>",
				MessageBuilder.createErrorMessage("<EquinoxMessage from=\"APP.E01.0\" ret=\"0\" diag=\"\" >"
						+ "<EquinoxRawData to=\"APP.ES00.1\" type=\"request\" >q</EquinoxRawData></EquinoxMessage>"));
		// xfrom is not read as from, so to becomes empty and the header is kept; empty input gives
		// empty output.
		assertEquals("<EquinoxMessage xfrom=\"A.B\" ><EquinoxRawData to=\"\" >q</EquinoxRawData></EquinoxMessage>",
				MessageBuilder.createErrorMessage("<EquinoxMessage xfrom=\"A.B\" ><EquinoxRawData to=\"C.1\" >q</EquinoxRawData></EquinoxMessage>"));
		assertEquals("", MessageBuilder.createErrorMessage(""));
	}

	@Test
	public void createRejectMessageSendsEachRawDataBackToItsOrig() throws Exception
	{
		EquinoxProperties props = props();
		props.getRawDatas().add(raw("to", "APP.1", "orig", "CLIENT.9", "type", "request"));

		String msg = MessageBuilder.createRejectMessage(props);
		// The reject is sent from APP.ES00 with ret 2 and diag application error; each raw data
		// goes back to its orig as a response, orig is dropped, and default_invoke is added.
		assertTrue(msg, msg.contains("<EquinoxMessage diag=\"application error\" from=\"APP.ES00\" ret=\"2\" "));
		assertTrue(msg, msg.contains("<EquinoxRawData to=\"CLIENT.9\" type=\"response\"  invoke=\"default_invoke\" >"));
		assertFalse(msg, msg.contains("orig"));
		try {
			MessageBuilder.createRejectMessage(null);
			fail("null properties were accepted");
		} catch (MessageBuilderException e) {
			// Null properties raise MessageBuilderException with this message rather than a
			// NullPointerException.
			assertEquals("equinox property is null", e.getMessage());
		}
	}
}
