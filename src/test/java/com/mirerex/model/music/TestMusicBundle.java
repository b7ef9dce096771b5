/*
 * Exercises the music bundle's modules the way a user would, through their Swing views and the
 * shared toolbar, and checks pitch conversion, notes sent to a voice, beat-clock timing and
 * save/load. Controls are found by type and label, and clicks, typing and mouse events run through
 * invokeAndWait, so the event thread has handled them before the test reads jack values. The
 * engine and toolbar are single instances shared across tests, so setUp and tearDown bracket each
 * test.
 */
package com.mirerex.model.music;

import static com.mirerex.gui.patch.TestModuleView.find;

import com.mirerex.model.MirerexEngine;
import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.model.jsyn.JSynBundle;
import com.mirerex.plugin.GenericModulePresenter;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class TestMusicBundle extends TestCase {
	private MirerexEngine engine = MirerexEngine.getInstance();
	private MusicToolBar toolbar = (MusicToolBar) MusicBundle.getInstance().getToolbar();

	protected void setUp() throws Exception {
		super.setUp();
		engine.start();
	}

	/**
	 * Pausing and setting the tempo back to 120 while the engine still runs leaves the transport
	 * the way the timing test assumes.
	 */
	protected void tearDown() throws Exception {
		press( "Pause" );
		tempo( "120" );
		engine.stop();
		super.tearDown();
	}

	private static ModulePresenter create( String type ) {
		return MusicBundle.getInstance().createModule( type, null );
	}

	/**
	 * Throws IndexOutOfBoundsException when container holds no component of that type.
	 */
	private static <T> T first( Container container, Class<T> type ) {
		return find( container, type ).get( 0 );
	}

	/**
	 * Clicks every button with a matching label, or none, on the event thread with no press delay;
	 * drainCommandQueue(100) runs either way.
	 */
	private void press( String text ) throws Exception {
		for( AbstractButton button : find( toolbar, AbstractButton.class ) )
			if( text.equals( button.getText() ) )
				SwingUtilities.invokeAndWait( () -> button.doClick( 0 ) );
		engine.drainCommandQueue( 100 );
	}

	/**
	 * Fires the field's action as Enter would; the field is returned so callers can read what the
	 * toolbar left in it.
	 */
	private JTextField tempo( String text ) throws Exception {
		JTextField field = first( toolbar, JTextField.class );
		SwingUtilities.invokeAndWait( () -> {
			field.setText( text );
			field.postActionEvent();
		} );
		return field;
	}

	private static void play( JButton key ) throws Exception {
		SwingUtilities.invokeAndWait( () -> {
			key.dispatchEvent( new MouseEvent( key, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1 ) );
			key.dispatchEvent( new MouseEvent( key, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1 ) );
		} );
	}

	public void testBundleMakesModulesWithViews() throws Exception {
		for( String type : new String[] { "keyboard", "cpf", "cfp", "pitchKey", "beatClock" } ) {
			ModulePresenter presenter = create( type );
			assertNotNull( type, presenter.getView() );
			assertEquals( type, presenter.getModule().getType() );
		}
		assertTrue( MusicBundle.getInstance().getToolbar() instanceof MusicToolBar );
	}

	public void testConvertersUseEqualTemperament() {
		// Expected values follow f = 440 · 2^((p − 69) / 12): 81 is 12 above 69, so 440 · 2 = 880.
		assertEquals( 440.0, convert( "cpf", 69 ), 1e-9 );
		assertEquals( 880.0, convert( "cpf", 81 ), 1e-9 );
		assertEquals( 69.0, convert( "cfp", 440 ), 1e-9 );
	}

	/**
	 * The out value is read right after passMessage with no wait, so the module must answer within
	 * that call.
	 */
	private static double convert( String type, double value ) {
		MirerexModule module = create( type ).getModule();
		module.getJackByName( "in" ).passMessage( new PatchMessageDouble( value ) );
		return ((OutputDoubleJack) module.getJackByName( "out" )).getValue();
	}

	/**
	 * Logs each noteOn as its frequency and each noteOff as 0.0, so notes reads as an on/off
	 * history.
	 */
	static class Recorder extends MirerexModule {
		InputDoubleJack pitch = new InputDoubleJack( this, "pitch" );
		List<Double> notes = new ArrayList<Double>();

		public void noteOn( double frequency, double amplitude ) {
			notes.add( frequency );
		}

		public void noteOff() {
			notes.add( 0.0 );
		}
	}

	public void testKeysPlayVoice() throws Exception {
		PatchModulePresenter voice = (PatchModulePresenter) JSynBundle.getInstance().createModule( "voice", null );
		Recorder recorder = new Recorder();
		voice.getPatchModule().addModule( new GenericModulePresenter( recorder ) );
		ModulePresenter keyboard = create( "keyboard" );
		ModulePresenter pitchKey = create( "pitchKey" );
		for( ModulePresenter notes : new ModulePresenter[] { keyboard, pitchKey } ) {
			notes.getModule().getJackByName( "on" ).connect( voice.getModule().getJackByName( "on" ) );
			notes.getModule().getJackByName( "off" ).connect( voice.getModule().getJackByName( "off" ) );
			notes.getModule().getJackByName( "pitch" ).connect( recorder.pitch );
		}
		// Runs after any event-thread work already queued, so the views are complete before find
		// searches them.
		SwingUtilities.invokeAndWait( () -> {} );
		List<JButton> keys = find( keyboard.getView(), JButton.class );
		assertEquals( 24, keys.size() );
		// Key 9 is expected to send pitch 69, heard as a 440 Hz noteOn and, on release, a noteOff.
		play( keys.get( 9 ) );
		assertEquals( 69.0, recorder.pitch.getValue() );
		first( pitchKey.getView(), JSpinner.class ).setValue( 81 );
		for( JButton key : find( pitchKey.getView(), JButton.class ) )
			if( "Key".equals( key.getText() ) )
				play( key );
		assertEquals( 81.0, recorder.pitch.getValue() );
		assertEquals( List.of( 440.0, 0.0, 880.0, 0.0 ), recorder.notes );
	}

	private static List<double[]> record( ModulePresenter presenter ) {
		final OutputDoubleJack out = (OutputDoubleJack) presenter.getModule().getJackByName( "out" );
		// The listener may add from another thread while the test reads and clears the list, hence
		// CopyOnWriteArrayList.
		final List<double[]> ticks = new CopyOnWriteArrayList<double[]>();
		out.addChangeListener( e -> ticks.add( new double[] { System.nanoTime() * 1e-9, out.getValue() } ) );
		return ticks;
	}

	/**
	 * Mean gap between tick from and the last tick: ticks at 0, 0.0625 and 0.125 s with from = 0
	 * give 0.125 / 2 = 0.0625; with no tick after from it is 0 / 0, which is NaN.
	 */
	private static double spacing( List<double[]> ticks, int from ) {
		return (ticks.get( ticks.size() - 1 )[0] - ticks.get( from )[0]) / (ticks.size() - 1 - from);
	}

	/**
	 * Values must be 0, 1, 2, … by position and each gap over half the division, so a repeated,
	 * skipped or doubled tick fails.
	 */
	private static void assertCounted( List<double[]> ticks, double division ) {
		for( int i = 0; i < ticks.size(); i++ ) {
			assertEquals( (double) i, ticks.get( i )[1] );
			assertTrue( i == 0 || ticks.get( i )[0] - ticks.get( i - 1 )[0] > division / 2 );
		}
	}

	/**
	 * At 120 a beat lasts 60 / 120 = 0.5 s, so divisor 8 should tick every 0.0625 s and divisor 4
	 * every 0.125 s; at 240 both halve.
	 */
	public void testBeatClockTicksAtTempo() throws Exception {
		ModulePresenter eighths = create( "beatClock" ), quarters = create( "beatClock" );
		((BeatClockModule) eighths.getModule()).setDivisor( 8 );
		((BeatClockModule) quarters.getModule()).setDivisor( 4 );
		List<double[]> ticks = record( eighths ), slow = record( quarters );
		press( "Rewind" );
		press( "Start" );
		Thread.sleep( 200 );
		press( "Pause" );
		// Starting again after a pause must continue the count, not restart it.
		press( "Start" );
		Thread.sleep( 200 );
		press( "Pause" );
		int count = ticks.size();
		assertCounted( ticks, 0.0625 );
		assertCounted( slow, 0.125 );
		assertEquals( 0.0625, spacing( ticks, 0 ), 0.006 );
		assertEquals( 0.125, spacing( slow, 0 ), 0.012 );
		Thread.sleep( 150 );
		assertEquals( count, ticks.size() );
		assertEquals( "Error!", tempo( "fast" ).getText() );
		tempo( "240" );
		press( "Start" );
		Thread.sleep( 250 );
		press( "Pause" );
		assertCounted( ticks, 0.03125 );
		// Ticks from index count on ran at 240, so their mean gap over the old 0.0625 should be
		// near 0.5.
		assertEquals( 0.5, spacing( ticks, count ) / 0.0625, 0.1 );
		press( "Rewind" );
		ticks.clear();
		press( "Start" );
		Thread.sleep( 100 );
		int before = ticks.size();
		// Ticks logged after index before may still carry the old count, so the loop below skips
		// to the first value 0; if none comes, get runs past the end and the test errors.
		press( "Rewind" );
		Thread.sleep( 150 );
		press( "Pause" );
		assertCounted( ticks.subList( 0, before ), 0.03125 );
		assertFalse( ticks.isEmpty() );
		int zero = before;
		while( ticks.get( zero )[1] != 0 )
			zero++;
		assertCounted( ticks.subList( zero, ticks.size() ), 0.03125 );
		assertEquals( "rewound while running", 0.03125, spacing( ticks, zero ), 0.005 );
	}

	/**
	 * Boundaries are expected at k · PPQ / 9 with the multiply done first, so 18 runs land exactly
	 * on 2 · PPQ even when 9 does not divide PPQ, and after position PPQ + 1 the next one is the
	 * tenth, 10 · PPQ / 9.
	 */
	public void testDivisionsOfAnyDivisorEndOnTheBeat() {
		BeatTimer timer = new BeatTimer();
		final List<Integer> indices = new ArrayList<Integer>();
		timer.scheduleTask( new BeatTimerTask() {
			public void execute( int index ) {
				indices.add( index );
			}
		}, 9 );
		for( int i = 0; i < 18; i++ )
			timer.run();
		assertEquals( 2 * BeatClock.PPQ, timer.getNextPPQ() );
		assertEquals( 17, (int) indices.get( 17 ) );
		timer.updateCounter( BeatClock.PPQ + 1 );
		assertEquals( 10 * BeatClock.PPQ / 9, timer.getNextPPQ() );
	}

	public void testDivisorAndPitchSavedAndOpened() throws Exception {
		ModulePresenter clock = create( "beatClock" ), pitchKey = create( "pitchKey" );
		first( clock.getView(), JSpinner.class ).setValue( 5 );
		first( pitchKey.getView(), JSpinner.class ).setValue( 69 );
		PatchModule patch = new PatchModule();
		patch.addModule( clock );
		patch.addModule( pitchKey );
		File file = File.createTempFile( "music", ".xml" );
		file.deleteOnExit();
		new MirerexSaver().save( patch, file );
		// Adds the bundle only when none named "music" is registered, so it is never added twice.
		if( engine.getBundle( "music" ) == null )
			engine.addBundle( MusicBundle.getInstance() );
		PatchModule opened = new PatchModule();
		new MirerexLoader().load( file, opened );
		assertEquals( 5, ((BeatClockModule) opened.getModules()[0]).getDivisor() );
		assertEquals( 5, first( opened.getModulePresenters().get( 0 ).getView(), JSpinner.class ).getValue() );
		assertEquals( 69, first( opened.getModulePresenters().get( 1 ).getView(), JSpinner.class ).getValue() );
		// Playing the reopened key checks the loaded module's pitch, not just its spinner.
		OutputDoubleJack pitch = (OutputDoubleJack) opened.getModules()[1].getJackByName( "pitch" );
		for( JButton key : find( opened.getModulePresenters().get( 1 ).getView(), JButton.class ) )
			if( "Key".equals( key.getText() ) )
				play( key );
		assertEquals( 69.0, pitch.getValue() );
	}
}
