package com.renvobex.entity.a31;

import java.util.ArrayList;

/**
 * ChangeList is ignored by the inherited equals and hashCode, and shared by clone.
 */
public class DeviceInfoMeterageToUpdate extends DeviceInfoMeterage{
    public ArrayList<String> ChangeList;
}
