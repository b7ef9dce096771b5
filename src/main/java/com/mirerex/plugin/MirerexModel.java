package com.mirerex.plugin;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Generic named element of Mirerex with help text and model listeners.
 *
 *
 */
public abstract class MirerexModel
{
	protected String name = "Unnamed";
	
	private String help = "";
	/** Objects from GUI that listen to model. Use event model
	 * to tell GUIs to change.
	 */
	private CopyOnWriteArrayList<MirerexModelListener> listeners = new CopyOnWriteArrayList<MirerexModelListener>();
	
	
	public MirerexModel()
	{
	}

	public MirerexModel( String name, String help )
	{
		this.name = name;
		this.help = help;
	}

	/**
	 * Tell view that something about the model has changed.
	 */
	private void fireNameChanged()
	{
		for( MirerexModelListener modelListener : listeners )
		{
			modelListener.nameChanged( this );
		}
	}

	/**
	 * Tell view that something about the model has changed.
	 */
	public void fireOnOffChanged( boolean onOrOff )
	{
		for( MirerexModelListener modelListener : listeners )
		{
			modelListener.onOffChanged( this, onOrOff );
		}
	}
	
	public void addModelListener( MirerexModelListener modelListener )
	{
		listeners.add( modelListener );
	}

	public void removeModelListener( MirerexModelListener modelListener )
	{
		listeners.remove( modelListener );
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
		// Listeners are notified on every call, even if the name is unchanged.
		fireNameChanged();
	}

	/**
	 * @return tooltip for this element: name followed by help.
	 */
	public String getToolTipText()
	{
		// Example: name "in" with help "freq" gives "in, freq"; empty help leaves a trailing ", ".
		return name + ", " + help;
	}

	public String getHelp()
	{
		return help;
	}
	
	public void setHelp( String help )
	{
		// Unlike setName, changing help notifies no listener.
		this.help = help;
	}
}
