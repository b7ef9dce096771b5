package com.mirerex.plugin;

import com.mirerex.gui.patch.JackPartner;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.MirerexSaver;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Element;

/**
 * Jack plug on one end of a patch connection.
 *
 */
public abstract class Jack extends MirerexModel
{
	MirerexModule owner;
	/* CopyOnWriteArrayList lets connections change while they are being iterated
	 * without any extra locking.
	 */
	private CopyOnWriteArrayList<Jack> connected = new CopyOnWriteArrayList<Jack>();
	private JackPartner partner;
	private Vector<ChangeListener> changeListeners;
	private final ChangeEvent changeEvent;
	private Logger logger = Logger.getLogger( Jack.class.getName() );
	private boolean visible = true;

	/** handle when a jacks connections change. */
	private ConnectionHandler connectionHandler;

	public Jack( MirerexModule owner, String name, String help )
	{
		super( name, help );
		this.owner = owner;
		changeEvent = new ChangeEvent( this );
		changeListeners = new Vector<ChangeListener>();
		// The jack registers itself with its module while still being constructed.
		owner.addJack( this );
	}

	public void loadContents( Element jackElement )
	{
	}

	public void save( MirerexSaver mirerexSaver )
	{
		mirerexSaver.beginElement( "jack" );
		mirerexSaver.addAttribute( "name", "" + name );
		mirerexSaver.endElement();
	}

	/**
	 * Deliver a message to this jack.
	 */
	public abstract void passMessage( PatchMessage msg );

	/**
	 * @param other Jack - can we plug the chord end of the plug into it.
	 * don't allow duplicates or connecting two jacks of the same direction.
	 * @return returns true if there is not already a connection and other is an output
	 * when this is an input, or the other way round
	 */
	public boolean willAccept( Jack other )
	{
		if( isConnected( other ) )
			return false;
		else if( other.isOutput() == this.isOutput() )
			return false;
		else
			return true;
	}

	public abstract boolean isOutput();

	/**
	 * @param other
	 * @return true if already connected to other.
	 */
	private boolean isConnected( Jack other )
	{
		// Checks identity through equals on the list of connected jacks.
		return connected.contains( other );
	}

	/**
	 * Make connection between two jacks.
	 * Add other to connected
	 * @param other
	 */
	public void addConnection( Jack other )
	{
		connected.add( other );
	}

	/**
	 * @param other Jack to remove from internal list.
	 */
	public void removeConnection( Jack other )
	{
		connected.remove( other );
	}

	public void connect( Jack other )
	{
		logger.fine( "Connect " + this + " to " + other );
		// Both ends must accept, so subclasses can refuse on either side, such as the input's loop
		// check.
		if( willAccept( other ) && other.willAccept( this ) )
		{
			// Both sides record the link, so either end can list and later drop it.
			addConnection( other );
			other.addConnection( this );
			if( connectionHandler != null )
			{
				// The handler is only safe from the output side: the casts assume this is an
				// OutputJack and other an InputJack.
				connectionHandler.connectedTo( (OutputJack) this, (InputJack) other );
			}
		}
	}

	/** Set strategy for handling changes in connections. */ 
	public void setConnectionHandler( ConnectionHandler connectionHandler )
	{
		this.connectionHandler = connectionHandler;
	}

	public void addChangeListener( ChangeListener listener )
	{
		changeListeners.add( listener );
	}

	/**
	 * When value changes on an OutputJack or InputJack, fire a ChangeEvent
	 * to its listeners.
	 */
	public void fireChangeListeners()
	{
		for( ChangeListener l : changeListeners )
		{
			// All listeners share one ChangeEvent whose source is this jack.
			l.stateChanged( changeEvent );
		}
	}

	public int getConnectedCount()
	{
		return connected.size();
	}

	public Iterator<Jack> getConnected()
	{
		return connected.iterator();
	}

	public MirerexModule getModule()
	{
		return owner;
	}

	public Jack getConnected( int i )
	{
		// Throws IndexOutOfBoundsException when i is outside 0 to getConnectedCount() - 1.
		return connected.get( i );
	}

	public void disconnect( Jack other )
	{
		// Drops the link on both ends; removing a link that is absent does nothing.
		removeConnection( other );
		other.removeConnection( this );
	}

	/**
	 * @return JackPartner - object that draws Jack on screen.
	 */
	public JackPartner getPartner()
	{
		return partner;
	}

	public void setPartner( JackPartner partner )
	{
		this.partner = partner;
	}

	public void removeChangeListener( ChangeListener listener )
	{
		changeListeners.remove( listener );
	}

	/** Disconnect all connections to this jack. */
	public void disconnect()
	{
		// Works on a snapshot so each disconnect can safely change the live list.
		Jack[] jacks = connected.toArray(new Jack[]{});
		for( Jack otherJack : jacks )
		{
			disconnect( otherJack );
		}
	}

	/* 	****************************************************************
	 *	Stuff to make it easier to make Jacks into components.
	 */

	public String getValueText()
	{
		return "?";
	}

	public JackEditor getEditor( ModulePresenter modulePresenter )
	{
		return null;
	}

	/*
	 *	For drawing
	 */

	public Color getColor()
	{
		return Color.WHITE;
	}

	public Color getSignalColor()
	{
		return Color.BLACK;
	}

	public void exportJavaSource( MirerexExporter mirerexExporter, int jackNum )
	{
	}

	/**
	 * When rendering a module, the module may choose to not render some or all
	 * of its jacks.
	 */
	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}
	
	@Override
	public String toString()
	{
		return super.toString() + ", " + getName();
	}
}
