package unnamed;

// An object that owns child objects (tested for collisions on its behalf); state 0 means it is not under way.
public abstract class Mine extends GameObject {
    public ObjectList children = new ObjectList();
    public int state;
}
