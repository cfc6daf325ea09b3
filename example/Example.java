/*
 * Loads the two configuration switches, then fills the properties of a reply to two clients and a
 * buffer with one log, stat, alarm and E01 search. It prints the built message, then an error
 * reply made from a request text. ConfigLoader is a process-wide singleton, so it must be loaded
 * before MessageBuilder reads the switches.
 */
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
import ec02.utils.DataBuffer;
import ec02.utils.MessageBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a reply with log, stat, alarm and E01 parts, then an error reply to an incoming message
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		Map<String, Map<String, String>> config = new HashMap<String, Map<String, String>>();
		config.put("OutgoingMsgEncode", Collections.singletonMap("value", "true"));
		config.put("E01BackwardCompatibility", Collections.singletonMap("value", "true"));
		// load copies the map, and a switch counts as on only when its "value" is exactly "true".
		ConfigLoader.getInstance().load(config);

		EquinoxProperties props = new EquinoxProperties();
		props.setApplicationName("APP");
		props.setFrom("APP.ES00.1");
		props.setSession("s-1");
		props.setState("wait");
		// With OutgoingMsgEncode on, MessageBuilderTest shows the instance written as
		// state::instance::seq with entities escaped, which here gives wait::order &lt;42&gt;::1.
		props.setInstance("order <42>");
		props.setInstanceSeq(1);
		props.setTimeout("30");
		for (String to : new String[] {"CLIENT.1", "CLIENT.2"}) {
			EquinoxRawData raw = new EquinoxRawData();
			raw.addRawDataAttribute("to", to);
			raw.addRawDataAttribute("name", "reply");
			raw.addRawDataAttribute("type", "response");
			raw.addRawDataAttribute("ctype", "text/plain");
			raw.setRawDataMessage("done for " + to);
			props.getRawDatas().add(raw);
		}

		DataBuffer buffer = new DataBuffer();
		buffer.addLog(new LogData("order", "stock < 5 & falling", "shop"));
		buffer.addStat(new StatData("orders", "count", null));
		buffer.addAlarm(new AlarmData("disk", new String[] {"sda", "95%"}, null, EAlarmSeverity.MAJOR, EAlarmCategory.EQUIPMENT, EAlarmType.RAISE));
		E01Data search = new E01Data("q1");
		search.setCmdName(ECommandName.SEARCH);
		// With E01BackwardCompatibility on, MessageBuilderTest shows a "NULL" key sent as "" and
		// address keys sent as binary digits.
		search.addKeyObjectToList(new KeyObject("subnet", "10.1.2.3/24", "NULL"));
		buffer.addE01Command(search);
		buffer.setE01Resource("db1");

		MessageBuilder builder = new MessageBuilder(props, buffer);
		builder.buildMessage();
		System.out.println(builder.getResultMessage());

		// The same request appears in MessageBuilderTest, where the reply goes from APP.ES00 to
		// APP.E01.0 with ret 1 and type response.
		System.out.println(MessageBuilder.createErrorMessage(
				"<EquinoxMessage from=\"APP.E01.0\" ret=\"0\" diag=\"\" ><EquinoxRawData to=\"APP.ES00.1\" type=\"request\" >q</EquinoxRawData></EquinoxMessage>"));
	}
}
