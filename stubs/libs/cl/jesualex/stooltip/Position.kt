// Stand-in for cl.jesualex.stooltip.Position (com.github.jesualex:STooltip, not served by the Maven registry):
// the side of the anchor view where a Tooltip appears.
package cl.jesualex.stooltip

enum class Position { TOP, BOTTOM, START, END }
