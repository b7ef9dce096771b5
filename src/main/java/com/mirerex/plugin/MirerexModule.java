package com.mirerex.plugin;

import com.mirerex.model.MirerexEngine;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.core.PatchModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Base for patch modules. It holds the module's ports, listeners, parent patch and the two ids.
 * Most hooks here do nothing and are meant to be overridden.
 */
public class MirerexModule extends MirerexModel {

  public static final String NAME_ON = "on";
  public static final String NAME_OFF = "off";

  /**
   * The containing module; null if removed.
   */
  private PatchModule parent;

  /**
   * The type of module.
   */
  protected String type = "UnknownType";

  /**
   * The bundle this module belongs to.
   */
  private Bundle bundle;

  /**
   * Written as the "id" attribute by saveAttributes. It is kept apart from id, which is never
   * saved here.
   */
  private int saveId;

  /**
   * ID to distinguish this module.
   */
  private int id;

  /** Input and output ports. */
  private List<Jack> jacks;
  /** Array for {@link List#toArray(Object[])}. */
  private static Jack[] jackType = new Jack[0];

  /**
   * Listeners iterate over a snapshot, so a listener may add or remove listeners during a fire
   * without breaking the loop.
   */
  private CopyOnWriteArrayList<MirerexModuleListener> listeners =
      new CopyOnWriteArrayList<MirerexModuleListener>();

  public MirerexModule() {
    jacks = new ArrayList<Jack>();
  }

  public MirerexModule(String help) {
    this();
    setHelp(help);
  }

  public void fireJackAdded(Jack jack) {
    for (MirerexModuleListener l : listeners) {
      l.jackAdded(this, jack);
    }
  }

  public void fireJackRemoved(Jack jack) {
    for (MirerexModuleListener l : listeners) {
      l.jackRemoved(this, jack);
    }
  }

  public void addModuleListener(MirerexModuleListener l) {
    listeners.add(l);
  }

  public void removeModuleListener(MirerexModuleListener l) {
    listeners.remove(l);
  }

  /**
   * @return A copy of the input and output ports. Ports are added with
   *         {@link #addJack(Jack)}.
   */
  public Jack[] getJacks() {
    // Returns a new array each call, so callers can iterate while jacks are added or removed.
    return jacks.toArray(jackType);
  }

  public void addJack(Jack jack) {
    jacks.add(jack);
    fireJackAdded(jack);
  }

  public void removeJack(Jack jack) {
    // Disconnects before removal and before listeners are told, so listeners never see a removed
    // jack that is still connected.
    jack.disconnect();
    jacks.remove(jack);
    fireJackRemoved(jack);
  }

  /**
   * Returns the first jack whose name matches, or null if none does.
   */
  public Jack getJackByName(String jackName) {
    for (Jack jack : getJacks()) {
      if (jack.getName().equals(jackName)) {
        return jack;
      }
    }
    return null;
  }

  public void kick() {
  }

  public void shutdown() {
  }

  /**
   * @return a controller for scheduling events for this module.
   */
  public EngineController getEngine() {
    return MirerexEngine.getInstance();
  }

  /**
   * @return The module's ID.
   */
  public int getId() {
    return id;
  }

  /**
   * Sets the module's ID.
   * 
   * @param id
   *            The ID.
   */
  public void setId(int id) {
    this.id = id;
  }

  public int getSaveId() {
    return saveId;
  }

  public void setSaveId(int id) {
    saveId = id;
  }

  public void saveContents(MirerexSaver saver, boolean topLevel) throws ParserConfigurationException {
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Bundle getBundle() {
    return bundle;
  }

  public void setBundle(Bundle bundle) {
    this.bundle = bundle;
  }

  public void addedToPatch(PatchModule parent) {
    this.parent = parent;
  }

  public void removedFromPatch() {
    this.parent = null;
  }

  /**
   * @return The parent module.
   */
  public PatchModule getParent() {
    return parent;
  }

  /**
   * Called when a module is deleted for any reason. The module should release
   * all system resources.
   */
  public void onDelete() {
  }

  /**
   * Jacks stay in the module; only their connections are dropped.
   */
  public void disconnectAllJacks() {
    for (Jack jack : jacks) {
      jack.disconnect();
    }
  }

  public boolean isExportable() {
    return false;
  }

  /**
   * Does nothing unless a subclass makes isExportable return true. The default is false.
   */
  public void exportJavaSource(MirerexExporter exporter, int phase) {
    if (isExportable()) {
      for (Jack jack : getJacks()) {
        jack.exportJavaSource(exporter, phase);
      }
    }
  }

  public String getExportedClassName() {
    return getClass().getName();
  }

  /**
   * @return component name for external use. Defaults to the name.
   */
  public String getExportName() {
    return getName();
  }

  /**
   * Override to create array of ports to edit in a popup window, if the default
   * (all of them) is undesirable. By default, returns all jacks.
   * 
   * @return Array of input and output jacks to edit.
   */
  public Jack[] getJacksToEdit() {
    return getJacks(); // inputs + outputs
  }

  public void saveAttributes(MirerexSaver saver) {
    // Requires a bundle to be set, because getBundle() is dereferenced.
    saver.addAttribute("bundle", getBundle().getName());
    saver.addAttribute("type", getType());
    saver.addAttribute("name", getName());
    // Saves saveId rather than id.
    saver.addAttribute("id", "" + getSaveId());
  }

  public void saveJacks(MirerexSaver saver) {
    for (Jack port : this.getJacks()) {
      port.save(saver);
    }
  }

  public void loadContents(MirerexLoader loader, Element moduleElement) throws ParserConfigurationException {

  }

  public void onLoad() {
  }

  public void noteOn(double frequency, double amplitude) {

  }

  public void noteOff() {

  }

  private OutputJack lastActive = null;

  /**
   * Helper for outputs of which only one is active at a time. Passes the
   * message to the given output, switches the previously active output off and
   * the given output on.
   * 
   * @param msg
   *            The message to pass to the active output.
   * @param output
   *            The output to make active.
   */
  public void outputSingleActive(PatchMessage msg, OutputDoubleJack output) {
    // The message is passed before the on/off state changes. Passing the same output twice turns
    // it off and then on again.
    output.passMessage(msg);
    if (lastActive != null) {
      lastActive.fireOnOffChanged(false); // off
    }
    output.fireOnOffChanged(true); // on
    lastActive = output;
  }

}
