// Stand-in for the uni-app runtime's parent container of a component; the plug-in only passes it on.
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
