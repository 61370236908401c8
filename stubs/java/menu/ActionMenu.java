// Stand-in for appcompat's MenuBuilder as the toolbar's menu callback sees it (restricted in appcompat 1.3.1).
package menu;

public interface ActionMenu {
}
