/*
 * Holds one E01 request or reply: a list of KeyObject entries, a result code, description and data
 * payload, a command name, a message id or plain id, an extend flag, and fields for an atomic
 * command. Every constructor creates the key-object list. setKeyObject replaces that list with a
 * one-entry list, while addKeyObjectToList appends to it. The string getters for data, result code
 * and description return "" in place of null.
 */
package ec02.data;

import ec02.af.data.KeyObject;
import ec02.enums.ECommandName;

import java.util.ArrayList;

/**
 * E01 data object
 */
public class E01Data
{
	/**
	 * Only setKeyObjects can make this null, and then getKeyObject and addKeyObjectToList would
	 * throw.
	 */
	private ArrayList<KeyObject> keyObjects = null;
	private String resultCode = null;
	private String description = null;
	private String data = null;
	private boolean isExtend = false;
	/**
	 * Stays null until setCmdName is called, and getCmdName dereferences it.
	 */
	private ECommandName cmdName = null;
	private String mid = null;
	private String id = null;
	
	// atomic command fields
	private boolean isAtomic = false;
	private String atomicName = "";
	private long atomicValue = 0;
	/**
	 * Min, max and expire stay null until set, unlike name and value, which start as "" and 0.
	 */
	private Long atomicMin = null;
	private Long atomicMax = null;
	private Integer expire = null;
	
	public E01Data(int messageId)
	{
		// The id is kept as its decimal text: 42 becomes "42". The id field stays null.
		this.mid = String.valueOf(messageId);
		this.keyObjects = new ArrayList<KeyObject>();
	}
	
	public E01Data(String id)
	{
		this.id = id;
		this.keyObjects = new ArrayList<KeyObject>();
	}
	
	public E01Data()
	{
		this.keyObjects = new ArrayList<KeyObject>();
	}
	
	public String getMid()
	{
		return this.mid;
	}
	
	/**
	 * Gives only the first entry, or null when the list is empty.
	 */
	public KeyObject getKeyObject()
	{
		if(this.keyObjects.size() > 0) {
			return this.keyObjects.get(0);
		}
		else {
			return null;
		}
	}
	
	public void setKeyObject(KeyObject keyObject)
	{
		// Builds a fresh list, so a list passed earlier to setKeyObjects is left unchanged.
		this.keyObjects = new ArrayList<KeyObject>();
		this.keyObjects.add(keyObject);
	}
	
	public void addKeyObjectToList(KeyObject keyObject)
	{
		this.keyObjects.add(keyObject);
	}
	
	public void extendMessage()
	{
		this.isExtend = true;
	}
	
	public boolean isExtends()
	{
		return this.isExtend;
	}
	
	public ArrayList<KeyObject> getEKeyObjects()
	{
		// Returns the live list, so the caller's changes show up here.
		return this.keyObjects;
	}
	
	public void setKeyObjects(ArrayList<KeyObject> keyObjects)
	{
		this.keyObjects = keyObjects;
	}

	public String getData()
	{
		// Null becomes "", so callers need no null check; getId has no such mapping.
		return (data == null ? "" : data);
	}
	
	public void setData(String data)
	{
		this.data = data;
	}
	
	public String getResultCode()
	{
		return (resultCode == null ? "" : resultCode);
	}
	
	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}
	
	public String getDescription()
	{
		return (description == null ? "" : description);
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getCmdName() {
		// Throws NullPointerException if setCmdName has not been called.
		return cmdName.getCommandName();
	}

	public void setCmdName(ECommandName cmdName) {
		this.cmdName = cmdName;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Works as a setter that echoes its argument: isAtomicMessage(true) stores true and returns
	 * true.
	 */
	public boolean isAtomicMessage(boolean isAtomic)
	{
		this.isAtomic = isAtomic;
		return isAtomic;
	}
	
	public boolean isAtomic()
	{
		return isAtomic;
	}

	public String getAtomicName() {
		return atomicName;
	}

	public void setAtomicName(String atomicName) {
		this.atomicName = atomicName;
	}

	public long getAtomicValue() {
		return atomicValue;
	}

	public void setAtomicValue(long atomicValue) {
		this.atomicValue = atomicValue;
	}

	public Long getAtomicMin() {
		return atomicMin;
	}

	public void setAtomicMin(Long atomicMin) {
		this.atomicMin = atomicMin;
	}

	public Long getAtomicMax() {
		return atomicMax;
	}

	public void setAtomicMax(Long atomicMax) {
		this.atomicMax = atomicMax;
	}

	public Integer getExpire() {
		return expire;
	}

	public void setExpire(Integer expire) {
		this.expire = expire;
	}
	
}
