// Stand-in for AutoConfig's ConfigData (stubs/): marks a class as a config.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
