package android.raltetix.rs.service;

import com.raltetix.util.log.Logger;

final class RemoteCommandHandler extends ServiceCommandBase
{

    @Override
    public final void registerCallback(RemoteCallback callback)
    {
        if(RemoteService.instance != null)
        {
            RemoteService.commandHandler = this;
            Logger.info("i1", "registerCallback");
            RemoteService.callback = callback;
        }
    }

    @Override
    public final int sendRemoteCommand(byte buffer[], int length)
    {
        return RemoteService.handleRemoteCommand(buffer, length);
    }
}
