package com.mirerex.plugin;

import javax.swing.JPanel;

/**
 * Component for editing the settings of one jack.
 */
public abstract class JackEditor extends JPanel
{
}
