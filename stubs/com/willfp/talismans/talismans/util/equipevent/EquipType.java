// Stand-in for the Talismans plug-in: whether a talisman was put on or taken off.
package com.willfp.talismans.talismans.util.equipevent;

public enum EquipType {
    EQUIP, UNEQUIP
}
