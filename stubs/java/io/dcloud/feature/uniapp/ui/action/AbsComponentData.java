// Stand-in for the uni-app runtime's component data (attributes and styles of a page element); the plug-in only passes it on.
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
